/*
 * String-id callback; Fragment_CategoryList implements it and gives itself to Adapter_Category.
 */
package com.ralderel.latestnew.ClickListner;

public interface SubCategoryClick {
    public void subCategoryClick(String id);
}
