// Stand-in for the Facebook Audience Network SDK's AdView: a plain view showing "Ad"; no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
        setClickable(true);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Reports onAdLoaded then onLoggingImpression on the main looper.
    public void loadAd() {
        // Never calls onError, unlike the SDK, which reports a failed load there.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onLoggingImpression(this);
            }
        });
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        return super.performClick();
    }

    public void destroy() {
        listener = null;
    }
}
