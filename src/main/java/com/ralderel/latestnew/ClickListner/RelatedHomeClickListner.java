/*
 * Single-method callback that hands an implementer one string id.
 */
package com.ralderel.latestnew.ClickListner;

public interface RelatedHomeClickListner {
        public void relatedHomeClick(String id);
}
