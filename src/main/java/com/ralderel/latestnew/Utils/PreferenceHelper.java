/*
 * Static helpers that read and write one private preference file through the application context
 * from App. Every method fetches that file again and stores it in the shared static field before
 * using it. All writes go through commit, which writes synchronously on the calling thread; the
 * success flag it returns is dropped.
 */
package com.ralderel.latestnew.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralderel.latestnew.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {

    /**
     * Reassigned at the start of every method, so it stays null until one of them has run.
     */
    public static SharedPreferences sharedPreferences;



    
    /**
     * Stored as a string set, so order is lost and duplicates merge: ["a","b","a"] reads back as
     * two elements in no set order. A null list makes addAll throw.
     */
    public static void putArrayList(String KEY, ArrayList<String> value) {
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(value);
        editor.putStringSet(KEY, set);
        // commit blocks until the write finishes.
        editor.commit();
    }

    /**
     * defValue is ignored, so a missing key yields an empty list. Copying the set into a new list
     * keeps callers from changing the instance SharedPreferences returned.
     */
    public static ArrayList<String> getArrayList(String KEY, ArrayList<String> defValue) {
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1", Context.MODE_PRIVATE);
        Set<String> set = sharedPreferences.getStringSet(KEY, new HashSet<String>());
        return new ArrayList<String>(set);
    }



    public static void putString(String key,String value){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    public static String getString(String key, String deft){

        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, deft);
    }

    public static void putInt(String key,int value){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPreferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public static int getInt(String key,int dft){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, dft);
    }

    public static void putBoolean(String key ,boolean value){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPreferences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static boolean getBoolean(String key,boolean deft){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,deft);
    }

    /**
     * True for a key of any type, including one written by putArrayList.
     */
    public static boolean contains(String key){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        if(sharedPreferences.contains(key)){
            return true;
        }
        return false;
    }


    public static void remove(String key){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
    /**
     * Removes every key in this file only; other preference files keep their data.
     */
    public static void clearPreference(){
        sharedPreferences = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }


}
