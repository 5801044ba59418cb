/*
 * Single-method callback that hands an implementer one string id.
 */
package com.ralderel.latestnew.ClickListner;

public interface SubCategoryRelated {
    public void subCategoryRelated(String id);
}
