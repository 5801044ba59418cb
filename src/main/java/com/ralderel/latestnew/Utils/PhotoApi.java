/*
 * Fetches a public photo feed with OkHttp off the main thread, collects each item's media.m link
 * and reports the list or a failure through PhotoListener on the main thread. Each getPhotos call
 * builds its own OkHttpClient.
 */
package com.ralderel.latestnew.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the photo URLs of Flickr's public photo feed (items[].media.m) and hands them to the
 * listener on the main thread. The feed's origin follows the same "api.origin" setting as
 * ApiHandler.
 */
public class PhotoApi {

    private static final String FEED_URL = "https://api.flickr.com/services/feeds/photos_public.gne?format=json&nojsoncallback=1";

    public interface PhotoListener {
        void onSuccess(List<String> photos);

        void onFailure();
    }

    private final PhotoListener listener;
    /**
     * OkHttp runs its callbacks on worker threads, so results are posted to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoApi(PhotoListener listener) {
        this.listener = listener;
    }

    public void getPhotos() {
        // Goes through the same origin rewrite, so setting api.origin redirects the feed too.
        Request request = new Request.Builder().url(ApiHandler.withOrigin(FEED_URL)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> photos = new ArrayList<>();
                try {
                    // Status codes are not checked; any body that is not an object with an items
                    // array of objects holding media.m throws a RuntimeException caught below.
                    JsonObject feed = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    for (JsonElement item : feed.getAsJsonArray("items")) {
                        photos.add(item.getAsJsonObject().getAsJsonObject("media").get("m").getAsString());
                    }
                } catch (RuntimeException e) {
                    // One malformed item fails the whole load; the return keeps onSuccess from
                    // also running.
                    handler.post(listener::onFailure);
                    return;
                }
                handler.post(() -> listener.onSuccess(photos));
            }
        });
    }
}
