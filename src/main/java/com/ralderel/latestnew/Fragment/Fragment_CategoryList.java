/*
 * Fetches the category list from the remote service and shows it as a two-column grid whose items
 * report clicks back through SubCategoryClick. onCreateView clears MainActivity's shared search
 * field and its id list returnListCategoryList, sets up ads from the network chosen by the
 * "app_ads" preference, then calls GetCategory, whose callback installs a new Adapter_Category. A
 * click appends the id to returnListCategoryList, may show an interstitial, and then opens
 * Fragment_SubCategory with the id in its arguments. Static state shared in MainActivity (context,
 * loader, fragmentManager, fragment and the Google ad objects) ties this screen to the activity
 * and to the other fragments.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.activity.MainActivity.context;
import static com.ralderel.latestnew.activity.MainActivity.edSearch;
import static com.ralderel.latestnew.activity.MainActivity.fragment;
import static com.ralderel.latestnew.activity.MainActivity.fragmentManager;
import static com.ralderel.latestnew.activity.MainActivity.isInternetAvailable;
import static com.ralderel.latestnew.activity.MainActivity.loader;
import static com.ralderel.latestnew.activity.MainActivity.mAdView;
import static com.ralderel.latestnew.activity.MainActivity.mInterstitialAd;
import static com.ralderel.latestnew.activity.MainActivity.returnListCategoryList;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_Category;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.SubCategoryClick;
import com.ralderel.latestnew.Model.categoryList.CategoryData;
import com.ralderel.latestnew.Model.categoryList.CategorySetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to Adapter_Category as its SubCategoryClick, and to the Facebook banner as its listener;
 * the banner callbacks here are empty.
 */
public class Fragment_CategoryList extends Fragment implements AdListener, SubCategoryClick {

    LinearLayout adView;
    GridLayoutManager layoutManager;
    RecyclerView rec_category;
    /**
     * Replaced, not filled, by the list from each successful non-empty response; until then it is
     * an empty list.
     */
    List<CategoryData> categoryData= new ArrayList<>();
    /**
     * Rebuilt for every non-empty response rather than notified of changes.
     */
    Adapter_Category adapter_category;
    /**
     * Shown only when a 200 response carries zero categories.
     */
    TextView tvNodata;
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;

    public Fragment_CategoryList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_category,container,false);
        rec_category=view.findViewById(R.id.rec_category);
        adView = view.findViewById(R.id.adView);
        // Two columns, so for example 5 categories fill 3 rows, the last holding one item.
        layoutManager=new GridLayoutManager(context,2);
        rec_category.setLayoutManager(layoutManager);
        // Clears the search text held by MainActivity each time this screen's view is created.
        edSearch.getText().clear();

        tvNodata=view.findViewById(R.id.tvNodata);

        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb"))
        {
            facebookads();
        }else{
            String bannerId=PreferenceHelper.getString("banner","");
            loadad(bannerId);
        }

        // Emptying the shared id list makes this screen the start of the recorded path; a later
        // click on id "12" leaves it as ["12"].
        if(returnListCategoryList.size()>0)
        {
            returnListCategoryList.clear();
        }

        // Ads are set up first; the request needs only the grid and tvNodata found above.
        GetCategory();

        return view;
    }

    public void GetCategory()
    {
        // Offline, only a dialog appears; the loader stays hidden and the grid keeps whatever
        // adapter it already had.
        if (isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);

            // Retrofit delivers the callbacks on the main thread, so the grid and loader are
            // updated directly.
            Call<CategorySetting> call = ApiHandler.getApiService("https://api.example/c1/calculator/api/").GetCategory("");
            call.enqueue(new Callback<CategorySetting>() {
                @Override
                public void onResponse(Call<CategorySetting> call, Response<CategorySetting> response) {
                    Log.e("Response :", "" + response.message());

                    if (response.code() == 200) {
                        // The previous list is emptied before the new data is examined.
                        if(categoryData.size()>0)
                        {
                            categoryData.clear();
                        }

                        // An empty result only reveals tvNodata; the adapter is left as it was in
                        // that case.
                        if(response.body().getData().size()>0)
                        {
                            tvNodata.setVisibility(View.GONE);
                            categoryData=response.body().getData();
                            // Passing this fragment as the listener routes item clicks to
                            // subCategoryClick.
                            adapter_category=new Adapter_Category(categoryData,Fragment_CategoryList.this);
                            rec_category.setAdapter(adapter_category);
                        }else{
                            tvNodata.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Non-200 codes end in the same generic Error dialog as transport failures
                        // below.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setMessage("Error");
                        alertDialogBuilder.show();
                    }
                    // Runs after both the success and the error-code branch, so the loader never
                    // stays visible after a response.
                    loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<CategorySetting> call, Throwable t) {
                    // A transport failure hides the loader and reports the same generic Error as a
                    // non-200 code.
                    loader.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage("Error");
                    alertDialogBuilder.show();

                }
            });
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            alertDialogBuilder.setMessage("Check your Internet Connectivity");

            alertDialogBuilder.show();
        }
    }

    /**
     * Creates the Google banner with the given unit id and the interstitial with the stored "full"
     * id, storing both in MainActivity's static fields; subCategoryClick later shows that shared
     * interstitial.
     */
    public void loadad(String bannerid) {
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerid);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));

        AdRequest adRequest1 =new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // This listener only reloads after a close; subCategoryClick replaces it when it shows the
        // ad.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Builds the Facebook banner and interstitial from the "banner" and "full" preference ids,
     * destroying earlier instances first so only one of each is alive.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once dismissed the interstitial is destroyed and cleared, so later clicks find
                // it null and navigate without an ad.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores events from any ad other than the current
                // interstitial.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
        // CacheFlag.VIDEO asks the SDK to prefetch video assets with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }



    @Override
    public void subCategoryClick(final String id) {
        // The id is recorded first, so it is on the shared list even when navigation waits for an
        // ad to close.
        returnListCategoryList.add(id);

        // Facebook path: show() does not wait for the ad to close, so transaction runs right after
        // the ad appears; with no loaded ad it navigates at once.
        if(PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                transaction(id);
            }
            else{
                transaction(id);
            }
        }else{
            // Google path: the shared interstitial's listener is swapped so navigation happens
            // only when the user closes the ad, which is then reloaded; this drops the listener
            // set in loadad. If nothing is loaded, the fragment is replaced immediately.
            if(mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        transaction(id);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }else{
                transaction(id);
            }
        }
    }

    private void transaction(String id) {
        // Uses MainActivity's shared fragmentManager; when it is null the click is still recorded
        // but no navigation happens.
        if(fragmentManager!=null)
        {
            Bundle bundle =new Bundle();
            // Fragment_SubCategory receives the clicked id under the "category_id" key.
            bundle.putString("category_id",id);

            fragment=new Fragment_SubCategory();
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener would get no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only the key release triggers navigation, so one back press acts once; the
                // press-down event is returned as unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();


                    return true;
                }

                return false;
            }
        });
    }

    public void onBackPressed() {
        // Back replaces this screen with a fresh Fragment_CategoryList, whose onCreateView clears
        // the shared id list and fetches the categories again.
        fragmentManager=getFragmentManager();
        fragment=new Fragment_CategoryList();
        fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
