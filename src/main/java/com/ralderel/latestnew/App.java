/*
 * Stores the application context and the ANDROID_ID in static fields during onCreate. Both stay
 * null until the Application has been created, and other classes read them directly.
 */
package com.ralderel.latestnew;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

/**
 * Application class named in the manifest. Keeps the application context for the static helpers
 * and the device's ANDROID_ID, which login sends as device_id.
 */
public class App extends Application {

    public static Context appContext;
    public static String sDeviceId;

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        sDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
