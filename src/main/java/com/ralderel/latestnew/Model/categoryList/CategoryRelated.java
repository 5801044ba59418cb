/*
 * Empty class with no fields; CategorySetting maps related categories to RelatedCategory_.
 */
package com.ralderel.latestnew.Model.categoryList;

public class CategoryRelated {
}
