/*
 * Instance wrapper over a private preference file named by the PREFERENCE constant, plus the key
 * names stored in it. The constructor opens the file and creates one editor that all setters
 * share. Each setter calls apply, which updates memory at once and writes to disk in the
 * background. Each getter falls back to a fixed default.
 */
package com.ralderel.latestnew.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PreferenceManager {
  /**
   * Shared by every setter; each apply writes out everything put through it so far.
   */
  public SharedPreferences.Editor editor;
  public SharedPreferences sharedPref;
  public static final String MEMORY = "memory";
  public static final String TEXT_COLOR = "color";
  public static final String VIDEO_MEMBERSHIP = "video_membership";
  public static final String LANGUAGE_ID = "Langid";
  public static final String DIGIT = "digit";
  public static final String THEME = "theme";
  public static final String BTN_SOUND = "sound";
  public static final String PREFERENCE = "";

  public PreferenceManager(Context context) {
   sharedPref = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
   editor = sharedPref.edit();
  }

  public void setString(String key, String value) {
   editor.putString(key, value);
   editor.apply();
  }

  public String getString(String key) {
   // A missing key reads as "0", the same as a stored "0".
   return sharedPref.getString(key, "0");
  }

  public void setInt(String key, int value) {
   editor.putInt(key, value);
   editor.apply();
  }

  public int getInt(String key) {
   return sharedPref.getInt(key, 0);
  }

  public void setBoolean(String key, boolean value) {
   editor.putBoolean(key, value);
   editor.apply();
  }

  public boolean getBoolean(String key) {
   return sharedPref.getBoolean(key, false);
  }

  public void clearAll() {
   // Clears every key in this file, in the background like the setters.
   editor.clear().apply();
  }

  public String getDateTime(){
   // Today's date as two-digit day, two-digit month and four-digit year joined by dashes, in the
   // default locale and time zone.
   return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
  }
 }
