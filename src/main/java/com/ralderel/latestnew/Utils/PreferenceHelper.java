package com.ralderel.latestnew.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralderel.latestnew.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Static wrappers over the private "Calculater_v1" preferences file. Every call reopens the file
 * through the application context. Every write uses commit(), which blocks until the data is on
 * disk, so keep these calls off the main thread where that matters.
 */
public class PreferenceHelper {

    /**
     * Reassigned by every method call. It only ever holds the instance that the latest call
     * opened.
     */
    public static SharedPreferences SpinnerRollsharedpreferance;



    
    /**
     * Stored as a string set, so duplicates collapse to one and order is lost. ["a","b","a"] reads
     * back as two items, in any order.
     */
    public static void putArrayList(String KEY, ArrayList<String> value) {
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        Set<String> set = new HashSet<String>();
        set.addAll(value);
        editor.putStringSet(KEY, set);
        editor.commit();
    }

    /**
     * A missing key yields an empty list. The list is a fresh copy, so changing it does not touch
     * the stored set.
     */
    public static ArrayList<String> getArrayList(String KEY, ArrayList<String> defValue) {
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1", Context.MODE_PRIVATE);
        Set<String> set = SpinnerRollsharedpreferance.getStringSet(KEY, new HashSet<String>());
        return new ArrayList<String>(set);
    }



    public static void putString(String key,String value){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = SpinnerRollsharedpreferance.edit();
        editor.putString(key,value);
        editor.commit();
    }

    public static String getString(String key, String deft){

        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getString(key, deft);
    }

    public static void putInt(String key,int value){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = SpinnerRollsharedpreferance.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public static int getInt(String key,int dft){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getInt(key, dft);
    }

    public static void putBoolean(String key ,boolean value){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = SpinnerRollsharedpreferance.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static boolean getBoolean(String key,boolean deft){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getBoolean(key,deft);
    }

    public static boolean contains(String key){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        if(SpinnerRollsharedpreferance.contains(key)){
            return true;
        }
        return false;
    }


    public static void remove(String key){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = SpinnerRollsharedpreferance.edit();
        editor.remove(key);
        editor.commit();
    }
    /**
     * Removes every key in this file, including keys that other callers of this class wrote.
     */
    public static void clearPreference(){
        SpinnerRollsharedpreferance = App.getAppContext().getSharedPreferences("Calculater_v1",Context.MODE_PRIVATE);
        SpinnerRollsharedpreferance.edit().clear().commit();
    }


}
