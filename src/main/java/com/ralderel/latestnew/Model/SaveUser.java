/*
 * Empty class with no fields, so Gson has nothing to populate.
 */
package com.ralderel.latestnew.Model;

public class SaveUser {
}
