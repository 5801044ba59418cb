/*
 * Shows one category's items as a two-column grid loaded page by page from a Retrofit API, with a
 * horizontal strip of related categories and a banner plus interstitial ad from Facebook or
 * Google, chosen by the app_ads preference. onCreateView wires the views and calls home2, which
 * loads page one and replaces the list; scrolling calls home3, which appends the next page and
 * keeps currentPage, isLoading and isLastPage in step. The category on screen lives in the shared
 * MainActivity.search, and MainActivity.returnListSubInfoList works as a history stack: picking a
 * related category pushes onto it and the back key pops it. Tapping an item may show an
 * interstitial, then replaces this fragment with Fragment_SubSingleInfo.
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
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.ralderel.latestnew.Adapter.Adapter_New;
import com.ralderel.latestnew.Adapter.Adapter_SubCategoryInfoListRelated;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.HomeClickListner;
import com.ralderel.latestnew.ClickListner.SubCategoryRelated;
import com.ralderel.latestnew.Model.infolist.InfoListData;
import com.ralderel.latestnew.Model.infolist.InfoListRelatedCategory;
import com.ralderel.latestnew.Model.infolist.InfoListSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.PaginationScrollListener;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself is handed to Adapter_New and Adapter_SubCategoryInfoListRelated as their
 * click listener, and to the Facebook banner as its AdListener.
 */
public class Fragment_SubInfoList extends Fragment implements AdListener, HomeClickListner, SubCategoryRelated {
    RecyclerView rec_menu, rec_related;
    TextView tv_related, tvNodata2;
    LinearLayout adView;
    /**
     * home2 and home3 reassign this to the list from the latest response, so after paging it holds
     * only the last page fetched; what the grid shows goes through adapter_new.addAll.
     */
    List<InfoListData> homeData = new ArrayList<>();
    /**
     * Null until a home2 response sets it, so size() calls on it before then throw.
     */
    List<InfoListRelatedCategory> infoListRelatedCategories; //related category data
    /**
     * Cat_Id from the arguments, passed on as Cat_Id to Fragment_SubSingleInfo and as category_id
     * to Fragment_SubCategory; stays empty when no Info_Id argument arrived.
     */
    String id = "";

    Adapter_New adapter_new;
    GridLayoutManager layoutManager;
    /*paganit*/
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Fixed cap: home2 adds a loading footer while currentPage is at most 1000, and home3 sets
     * isLastPage only when currentPage equals exactly 1000.
     */
    private int TOTAL_PAGES = 1000;
    /**
     * One-based page number sent as start; loadMoreItems raises it before home3, a failed home3
     * lowers it back, and subCategoryRelated and onBackPressed reset it to PAGE_START.
     */
    private int currentPage = PAGE_START;

    //Facebook Ads Integration
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subinfolist, container, false);

        adView = root.findViewById(R.id.adView);
        rec_related = root.findViewById(R.id.rec_related);
        tv_related = root.findViewById(R.id.tv_related);
        tvNodata2 = root.findViewById(R.id.tvNodata2);

        rec_related.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        Bundle bundle = getArguments();
        // With Info_Id present, MainActivity.search becomes the category queried by
        // passParameterinfolist and id keeps Cat_Id; without it the previous MainActivity.search
        // is queried.
        if (bundle != null && bundle.containsKey("Info_Id")) {
            MainActivity.search=bundle.getString("Info_Id");
            id = bundle.getString("Cat_Id");
            home2();
        }
        rec_menu = root.findViewById(R.id.rec_main);
        adView = root.findViewById(R.id.adView);
        layoutManager = new GridLayoutManager(MainActivity.context, 2);
        rec_menu.setLayoutManager(layoutManager);

        MainActivity.tvmain.setText(getResources().getString(R.string.app_name));
        // Entering this list empties the item history kept by homeClick.
        if (MainActivity.returnListSubSingleInfo.size() > 0) {
            MainActivity.returnListSubSingleInfo.clear();
        }

        adapter_new = new Adapter_New(homeData, this, MainActivity.context);
        rec_menu.setAdapter(adapter_new);

        home2();

        /*Paganitaion*/
         rec_menu.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                home3();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        tv_related.setVisibility(View.GONE);

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

        return root;
    }

    /*map parameter fo store datil*/
    private Map<String, String> passParameterinfolist() {
        // Builds the query from the shared state at call time, so currentPage and
        // MainActivity.search must be set first; for example, the third page of category X sends
        // category_id=X, start=3, limit=10.
        Map<String, String> map = new HashMap<>();
        map.put("category_id", MainActivity.search);
        map.put("start", "" + currentPage);
        map.put("limit", "10");
        Log.e("Map", map.toString());
        return map;
    }

    //Retrofit  get data
    public void home2() {
        // Loads the first page and replaces whatever the grid held; without a connection it shows
        // a dialog, and it leaves the paging fields as set by the caller.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            Call<InfoListSetting> call2 = ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetInfo2(passParameterinfolist());
            call2.enqueue(new Callback<InfoListSetting>() {
                @Override
                public void onResponse(Call<InfoListSetting> call, final Response<InfoListSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // A reply whose message equals the info_list_msg string is treated as no
                        // data and shown as a dialog instead of being listed.
                        if (!response.body().getMessage().equals(MainActivity.context.getString(R.string.info_list_msg))) {
                            if (homeData.size() > 0) {
                                tvNodata2.setVisibility(View.GONE);
                                homeData.clear();
                                adapter_new.clear();
                            }
                            homeData = response.body().getData();
                            adapter_new.addAll(homeData);

                            /*paganation*/
                            if (currentPage <= TOTAL_PAGES) {
                                // currentPage is normally 1 here, below 1000, so a footer is added
                                // to mark that more pages may follow.
                                adapter_new.addLoadingFooter();
                            } else {
                                isLastPage = true;

                            }


                            //Related Category
                            try {
                                // Any exception while reading or showing related categories, such
                                // as a null list, only hides the Related header.
                                infoListRelatedCategories = response.body().getRelatedCategory();

                                if (infoListRelatedCategories.size() > 0) {
                                    tv_related.setVisibility(View.VISIBLE);
                                    rec_related.setAdapter(new Adapter_SubCategoryInfoListRelated(infoListRelatedCategories, Fragment_SubInfoList.this));
                                } else {
                                    tv_related.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                tv_related.setVisibility(View.GONE);
                            }
                        } else {
                            tvNodata2.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder4 = new AlertDialog.Builder(MainActivity.context);
                            builder4.setMessage(response.body().getMessage());
                            builder4.show();
                        }
                    } else {
                        tvNodata2.setVisibility(View.VISIBLE);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.context);
                        builder2.setMessage("Oops No Data Found!");
                        builder2.show();
                    }
                    // Runs after each branch of a response, while onFailure only hides the loader
                    // and shows nothing else.
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<InfoListSetting> call, Throwable t) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.context);
            builder3.setMessage("Check your Internet Connectivity");
            builder3.show();
        }
    }

    //Retrofit  get data
    public void home3() {
        // Appends the next page after loadMoreItems has already advanced currentPage; unlike home2
        // it never clears the grid.
        if (MainActivity.isInternetAvailable(App.appContext)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            Call<InfoListSetting> call2 = ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetInfo2(passParameterinfolist());
            call2.enqueue(new Callback<InfoListSetting>() {
                @Override
                public void onResponse(Call<InfoListSetting> call, final Response<InfoListSetting> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (!response.body().getMessage().equals(MainActivity.context.getString(R.string.info_list_msg))) {


                            /*paganation*/
                            adapter_new.removeLoadingFooter();
                            // The footer is removed before appending so it stays the last row once
                            // a new one is added.
                            isLoading = false;
                            homeData = response.body().getData();
                            adapter_new.addAll(homeData);
                            if (currentPage != TOTAL_PAGES) {
                                adapter_new.addLoadingFooter();
                            } else {
                                isLastPage = true;
                            }

                        } else {
                            // On the no-data message only the footer goes; isLoading stays true
                            // and currentPage keeps its raised value.
                            adapter_new.removeLoadingFooter();
                        }
                    } else {
                        isLoading = false;
                        // Rolling the page back means the next scroll asks for the same page
                        // again: a failure on page 3 returns currentPage to 2, and loadMoreItems
                        // raises it to 3 once more.
                        currentPage -= 1;
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.context);
                        builder2.setMessage("Oops No Data Found!");
                        builder2.show();
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<InfoListSetting> call, Throwable t) {
                    isLoading = false;
                    currentPage -= 1;
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        } else {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.context);
            builder3.setMessage("Check your Internet Connectivity");
            builder3.show();
        }
    }


    //Google Ads Integration
    public void loadad(String adid) {
        // Creates the Google banner with the given unit id inside the adView container and
        // preloads an interstitial from the full preference; both are stored on MainActivity,
        // where homeClick reads the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adid);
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
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Loading a fresh ad after each close keeps an interstitial ready for the next
                // item tap.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /*Facebook Ads add*/
    private void facebookads() {

        /*Banner*/
        if (mAdView2 != null) {
            // Destroying any earlier banner and interstitial before building new ones releases
            // them when this method runs again.
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // The banner's callbacks land in the empty overrides of this fragment.
        mAdView2.setAdListener(Fragment_SubInfoList.this);
        mAdView2.loadAd();
        /*Interestial*/

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                // Each Facebook interstitial is used once; after dismissal it is destroyed and
                // nulled, so homeClick then navigates without an ad.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Starts loading at once with video assets cached, so isAdLoaded in homeClick can be true
        // by the time an item is tapped.
        mInterstitialAd2.loadAd(
                EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * These four overrides serve only the Facebook banner and do nothing.
     */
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


    /*--------------------------------- HomeClickListener ----------------------------------------------------------*/


    @Override
    public void homeClick(String id) {
       // The tapped item id is recorded in the shared detail history before navigating.
       MainActivity.returnListSubSingleInfo.add(id);
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                // Facebook's show is followed straight away by navigation, so the ad appears while
                // the fragment is being replaced.
                mInterstitialAd2.show();
                transaction(id);
            } else {
                transaction(id);
            }
        } else {
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // This listener replaces the one set in loadad, so navigation waits until the
                // Google ad is closed and a new ad is requested afterwards; this branch needs
                // MainActivity.mInterstitialAd created by loadad.
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        transaction(id);
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            } else {
                transaction(id);
            }
        }
    }


    @Override
    public void subCategoryRelated(String search) {
        /*add last */
        MainActivity.returnListSubInfoList.add(search);
        // Switches the shared category, clears the grid and related lists, resets paging to page 1
        // and reloads, so the back key can later return to the previous entry on the stack.
        MainActivity.search = search;
        if (infoListRelatedCategories.size() > 0) {
            infoListRelatedCategories.clear();
        }

        if (homeData.size() > 0) {
            homeData.clear();
            adapter_new.clear();
        }
        tv_related.setVisibility(View.GONE);

        isLoading = false;
        isLastPage = false;
        currentPage = PAGE_START;
        home2();
    }

    private void transaction(String id) {
        Bundle bundle = new Bundle();
        // The detail screen receives the tapped item as category_id, the current list category as
        // Data_ID and the parent category as Cat_Id.
        bundle.putString("category_id", id);
        bundle.putString("Data_ID", MainActivity.search);
        bundle.putString("Cat_Id", Fragment_SubInfoList.this.id);

        Fragment_SubSingleInfo subSingleInfo = new Fragment_SubSingleInfo();
        MainActivity.fragment = subSingleInfo;
        MainActivity.fragment.setArguments(bundle);
        // The container is replaced without adding to the back stack, so back navigation relies on
        // the key handling in each fragment.
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches this fragment.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP avoids handling one press twice, and returning true
                // consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        try {
            if (MainActivity.returnListSubInfoList.size() > 1) {
                isLoading = false;
                isLastPage = false;
                currentPage = PAGE_START;
                // Steps one entry back: with a stack of A, B, C, search becomes B, C is removed,
                // and home2 reloads B from page 1.
                MainActivity.search = String.valueOf(MainActivity.returnListSubInfoList.get(MainActivity.returnListSubInfoList.size() - 2));
                MainActivity.returnListSubInfoList.remove(MainActivity.returnListSubInfoList.size() - 1);
                if (homeData.size() > 0) {
                    homeData.clear();
                    adapter_new.clear();
                }
                if (infoListRelatedCategories.size() > 0) {
                    infoListRelatedCategories.clear();
                }
                home2();
            } else {
                // With one entry or none left, back leaves to Fragment_SubCategory, passing id, the
                // category this list was opened from.
                Bundle i = new Bundle();
                i.putString("category_id", id);
                MainActivity.fragmentManager = getFragmentManager();
                Fragment_SubCategory fragment_subCategory = new Fragment_SubCategory();
                MainActivity.fragment = fragment_subCategory;
                fragment_subCategory.setArguments(i);
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        } catch (Exception e) {
            // Any exception in the branch above, for example infoListRelatedCategories still being
            // null when no response has set it, takes the same exit to Fragment_SubCategory.
            Bundle i = new Bundle();
            i.putString("category_id", id);
            MainActivity.fragmentManager = getFragmentManager();
            Fragment_SubCategory fragment_subCategory = new Fragment_SubCategory();
            MainActivity.fragment = fragment_subCategory;
            fragment_subCategory.setArguments(i);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

}
