/*
 * Empty class with no fields for Gson to fill.
 */
package com.ralderel.latestnew.Model.help;

public class HelpSendSetting {
}
