// Stand-in for the Google Mobile Ads SDK's AdView: a plain view showing "Ad"; no network. A click
// reports the ad opened, then the user leaving the app, to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        addView(text);
        setClickable(true);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, so onAdLoaded and onAdFailedToLoad never fire, unlike the SDK, which reports
     * each load's outcome to the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
