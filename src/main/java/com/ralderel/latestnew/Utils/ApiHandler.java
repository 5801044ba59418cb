/*
 * Builds Retrofit services for the WebServices interface, parsing bodies with Gson and delivering
 * callbacks on the main thread. It also rewrites request URLs, which the photo feed loader uses
 * too, so every request can be pointed at another server.
 */
package com.ralderel.latestnew.Utils;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a base URL. When the system property "api.origin" names another
 * origin (e.g. http://127.0.0.1:8080), only the scheme, host and port of the base URL are replaced
 * by it; the path stays.
 */
public class ApiHandler {

    public static WebServices getApiService(String baseUrl) {
        // Callbacks are posted to the main looper so they can update views directly.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(withOrigin(baseUrl))
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebServices.class);
    }

    static String withOrigin(String url) {
        // Read on every call, so changing the property affects the next request without rebuilding
        // anything.
        String origin = System.getProperty("api.origin");
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        return origin + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
