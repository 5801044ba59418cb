/*
 * Shows the sub-categories of one category in a two-column grid, plus a horizontal row of related
 * categories when the server sends any, with the same banner-and-interstitial ad setup as other
 * screens. onCreateView reads "category_id" from its arguments and calls CategorySetting, which
 * fetches the data with Retrofit and rebuilds the adapters in its callback. Tapping a sub-category
 * may show an interstitial and then opens Fragment_SubInfoList. Tapping a related category pushes
 * its id onto MainActivity.returnListCategoryList and reloads this same fragment in place. Back
 * pops that list to reload the previous category, or returns to Fragment_CategoryList once one
 * entry or none is left.
 */
package com.ralderel.latestnew.Fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_SubCategory;
import com.ralderel.latestnew.Adapter.Adapter_SubCategoryRelated;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.SubCategoryClick;
import com.ralderel.latestnew.ClickListner.SubCategoryRelated;
import com.ralderel.latestnew.Model.categoryList.CategoryData;
import com.ralderel.latestnew.Model.categoryList.CategoryRelated;
import com.ralderel.latestnew.Model.categoryList.CategorySetting;
import com.ralderel.latestnew.Model.categoryList.RelatedCategory_;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the Facebook banner's listener and as the click callback for both adapters.
 */
public class Fragment_SubCategory extends Fragment implements AdListener, SubCategoryClick, SubCategoryRelated {
    Adapter_SubCategory adapter_subCategory;
    RecyclerView rec_category, rec_related;
    GridLayoutManager layoutManager;
    TextView tv_related, tvNodata2;
    /**
     * Replaced by the response's list on each successful load, so later clear() calls empty the
     * list that the current adapter wraps.
     */
    List<CategoryData> categoryData = new ArrayList<>();
    List<RelatedCategory_> relatedCategory_s = new ArrayList<>();
    private com.facebook.ads.AdView mAdView2;
    private com.facebook.ads.InterstitialAd mInterstitialAd2;
    /**
     * Holds the category currently shown, taken from the arguments, from a related-category tap or
     * from the back list, and passed on as "Cat_Id".
     */
    String id = "";
    LinearLayout adView;
    List<CategoryRelated> categoryRelateds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subcategory, container, false);
        rec_category = view.findViewById(R.id.rec_category);
        rec_related = view.findViewById(R.id.rec_related);
        tv_related = view.findViewById(R.id.tv_related);
        // Clears MainActivity's shared search box whenever this screen is built.
        MainActivity.edSearch.getText().clear();
        tvNodata2 = view.findViewById(R.id.tvNodata2);
        rec_related.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adView = view.findViewById(R.id.adView);

        layoutManager = new GridLayoutManager(MainActivity.context, 2);
        rec_category.setLayoutManager(layoutManager);

        Bundle mBundle = getArguments();
        // Without arguments no request is made, and both lists stay empty.
        if (mBundle != null) {
            id = mBundle.getString("category_id");
            CategorySetting(id);
        }

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            facebookads();
        }else
            loadad(PreferenceHelper.getString("banner", ""));

        // Empties the shared sub-info trail each time this screen is built, so the trail starts
        // from the sub-category picked here.
        if (MainActivity.returnListSubInfoList.size() > 0) {
            MainActivity.returnListSubInfoList.clear();
        }

        return view;
    }

    /**
     * When MainActivity.isInternetAvailable reports no connection, it shows a dialog and sends no
     * request. Otherwise it shows the shared loader, enqueues GetCategory, and hides the loader in
     * both onResponse and onFailure; a failed call shows nothing else.
     */
    public void CategorySetting(final String category_id) {
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            Call<CategorySetting> call;
            call = ApiHandler.getApiService("https://api.example/c1/calculator/api/").GetCategory(category_id);
            call.enqueue(new retrofit2.Callback<CategorySetting>() {
                @Override
                public void onResponse(Call<CategorySetting> call, final Response<CategorySetting> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 counts as success. Any other code shows the no-data dialog and
                    // leaves the current adapters unchanged.
                    if (response.code() == 200) {
                        if (categoryData.size() > 0) {
                            categoryData.clear();
                        }
                        tv_related.setVisibility(View.GONE);
                        // The old list was emptied above; the field now points at the server's
                        // list, which the new adapter below wraps.
                        categoryData = response.body().getData();
                        if (categoryData.size() > 0) {
                            tvNodata2.setVisibility(View.GONE);
                            // A null related list throws on size() and lands in the catch, which
                            // hides the header and leaves an empty list for back to clear.
                            try {
                                relatedCategory_s = response.body().getRelatedCategory();
                                if (relatedCategory_s.size() > 0) {
                                    tv_related.setVisibility(View.VISIBLE);
                                    rec_related.setVisibility(View.VISIBLE);
                                    rec_related.setAdapter(new Adapter_SubCategoryRelated(relatedCategory_s, Fragment_SubCategory.this));
                                } else {
                                    tv_related.setVisibility(View.GONE);
                                    rec_related.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                tv_related.setVisibility(View.GONE);
                                relatedCategory_s = new ArrayList<>();
                            }
                        } else {
                            // An empty data list shows the server's message and the no-data label,
                            // but the adapter below is still set with the empty list, which blanks
                            // the grid.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.context);
                            builder1.setMessage(response.body().getMessage());
                            builder1.show();
                            tvNodata2.setVisibility(View.VISIBLE);
                        }
                        // The adapter is built on both branches of the size check, so the grid
                        // shows either the new items or nothing.
                        adapter_subCategory = new Adapter_SubCategory(categoryData, Fragment_SubCategory.this);
                        rec_category.setAdapter(adapter_subCategory);
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.context);
                        builder1.setMessage("Oops No Data Found !");
                        builder1.show();
                        tvNodata2.setVisibility(View.VISIBLE);
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CategorySetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.context);
            builder1.setMessage("Check your Internet Connectivity");
            builder1.show();
        }
    }

    /**
     * Works like the banner and interstitial setup in the referral screen: the Google ad objects
     * go into MainActivity's static fields and replace any that other screens created.
     */
    public void loadad(String banner) {

        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner);
        MainActivity.mAdView.loadAd(adRequest);

        adView.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        MainActivity.mInterstitialAd.loadAd(adRequest1);
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any banner and interstitial this fragment already holds before making new ones, so
     * one of each remains after repeated calls.
     */
    private void facebookads()
    {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        // Instantiate an AdView object.
        mAdView2 = new com.facebook.ads.AdView(getActivity(),  PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        adView.addView(mAdView2);

        // Set the listener for the ad
        mAdView2.setAdListener(this);

        // Request an ad
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        // Instantiate the interstitial ad
        mInterstitialAd2 = new com.facebook.ads.InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set listeners for the Interstitial Ad
        mInterstitialAd2.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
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

    /**
     * Records the picked value in MainActivity.returnListSubInfoList, then navigates. On the
     * Facebook path the interstitial is shown and the transaction commits at once. On the Google
     * path, when an ad is loaded, navigation waits for onAdClosed.
     */
    @Override
    public void subCategoryClick(final String value) {
        MainActivity.returnListSubInfoList.add(value);
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                transaction(value);
            }else
                transaction(value);
        } else {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // This listener replaces the one set in loadad, so later closes of the shared
                // interstitial also navigate with this value as well as reloading the ad.
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        transaction(value);
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }else
                transaction(value);
        }
    }

    /**
     * Does nothing while MainActivity.fragmentManager is null. Otherwise it hands the picked value
     * as "Info_Id" and the current category as "Cat_Id" to Fragment_SubInfoList.
     */
    private void transaction(String value)
    {
        if (MainActivity.fragmentManager != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Info_Id", value);
            bundle.putString("Cat_Id", id);
            MainActivity.fragment = new Fragment_SubInfoList();
            MainActivity.fragment.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each Back press once, and returning true keeps
                // the activity from also handling it.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        // handle back button's click listener
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Treats MainActivity.returnListCategoryList as a stack of visited category ids. For example,
     * with [A, B, C] it makes B current, removes C to leave [A, B], empties both lists and fetches
     * B. With [A] or an empty list it opens Fragment_CategoryList instead.
     */
    public void onBackPressed() {
        try {
            if (MainActivity.returnListCategoryList.size() > 1) {
                // String.valueOf turns the element into the id string whatever type it was stored
                // as.
                id = String.valueOf(MainActivity.returnListCategoryList.get(MainActivity.returnListCategoryList.size() - 2));
                MainActivity.returnListCategoryList.remove(MainActivity.returnListCategoryList.size() - 1);
                if (categoryData.size() > 0) {
                    categoryData.clear();
                    // The adapter is set to null after it is notified; CategorySetting builds a
                    // new one when its response arrives.
                    adapter_subCategory.notifyDataSetChanged();
                    adapter_subCategory = null;
                }
                if (relatedCategory_s.size() > 0) {
                    relatedCategory_s.clear();
                    rec_related.getAdapter().notifyDataSetChanged();
                }
                CategorySetting(id);
            } else {
                MainActivity.fragmentManager = getFragmentManager();
                MainActivity.fragment = new Fragment_CategoryList();
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        } catch (Exception ex) {
            // Any exception during the reload falls back to the category list screen.
            MainActivity.fragmentManager = getFragmentManager();
            MainActivity.fragment = new Fragment_CategoryList();
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

    /**
     * Pushes the tapped related id and makes it current before navigating, so Back can return to
     * the category shown before it. Ad handling matches subCategoryClick, but the transaction here
     * reloads this fragment in place instead of opening a new screen.
     */
    @Override
    public void subCategoryRelated(String category_id) {
        MainActivity.returnListCategoryList.add(category_id);
        id = category_id;

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
        {
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                transaction();
            }else
                transaction();
        } else {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        transaction();
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }else
                transaction();
        }
    }

    /**
     * Empties the grid and the related row, then fetches the current id; the screen stays the same
     * fragment instance throughout.
     */
    private void transaction()
    {
        if (categoryData.size() > 0) {
            categoryData.clear();
            adapter_subCategory.notifyDataSetChanged();
            adapter_subCategory = null;
            // The related row and its header are hidden here only when the grid had items;
            // otherwise the next response decides their visibility.
            rec_related.setVisibility(View.GONE);
            tv_related.setVisibility(View.GONE);
        }
        if (relatedCategory_s.size() > 0) {
            relatedCategory_s.clear();
            rec_related.getAdapter().notifyDataSetChanged();
        }
        CategorySetting(id);
    }
}
