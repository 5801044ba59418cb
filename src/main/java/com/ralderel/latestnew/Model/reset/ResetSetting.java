/*
 * Empty class with no fields for Gson to populate.
 */
package com.ralderel.latestnew.Model.reset;

public class ResetSetting {
}
