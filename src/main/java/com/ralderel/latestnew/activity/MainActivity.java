/*
 * Hosts the app's main screen: one container view whose content is swapped among fragments, driven
 * by menu text views, a back icon, a share icon, a logout icon and a search field. State is shared
 * through static fields (the shown fragment, its manager, the loader image, the search text and
 * several lists) and through PreferenceHelper keys filled from server responses. onCreate applies
 * the stored language, binds views, wires listeners, then asks for phone-state permission and a
 * language, fetches settings, texts and wallet figures, and loads the first fragment. Permission
 * results and the settings screen both lead back to loadFirstAsDefault.
 */
package com.ralderel.latestnew.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralderel.latestnew.Adapter.Adapter_Language;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.ClickListner.LanguageClickListner;
import com.ralderel.latestnew.Fragment.Fragment_Aboutus;
import com.ralderel.latestnew.Fragment.Fragment_CategoryList;
import com.ralderel.latestnew.Fragment.Fragment_FAQ;
import com.ralderel.latestnew.Fragment.Fragment_Friends;
import com.ralderel.latestnew.Fragment.Fragment_HomeSingle;
import com.ralderel.latestnew.Fragment.Fragment_ImpressionTask;
import com.ralderel.latestnew.Fragment.Fragment_InfoList;
import com.ralderel.latestnew.Fragment.Fragment_InstallTask;
import com.ralderel.latestnew.Fragment.Fragment_MoreBonus;
import com.ralderel.latestnew.Fragment.Fragment_Refer;
import com.ralderel.latestnew.Fragment.Fragment_Support;
import com.ralderel.latestnew.Fragment.Fragment_Tasks;
import com.ralderel.latestnew.Fragment.Fragment_VideoTask;
import com.ralderel.latestnew.Fragment.Fragment_Wallet;
import com.ralderel.latestnew.Fragment.Fragment_WithDrawal;
import com.ralderel.latestnew.Fragment.Fragment_WithDrawalHistory;
import com.ralderel.latestnew.Fragment.LiveCommentryFragment;
import com.ralderel.latestnew.Model.TandC.SettingExample;
import com.ralderel.latestnew.Model.about_us.AboutSetting;
import com.ralderel.latestnew.Model.language.LanguageData;
import com.ralderel.latestnew.Model.language.LanguageExample;
import com.ralderel.latestnew.Model.walletinfo.WalletSetting;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.ApiHandler;
import com.ralderel.latestnew.Utils.Constants;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the menu views, keyed by view id in onClick, and as the
 * LanguageClickListner handed to Adapter_Language, whose callback saves the chosen language and
 * restarts this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, LanguageClickListner {

    private static final String TAG = "Main==>>";
    /**
     * The manager and the fragment currently shown in R.id.container. The back icon and the menu
     * read the fragment's type to decide where to go, so every replace in this class assigns this
     * field first.
     */
    public static FragmentManager fragmentManager;
    public static Fragment fragment;
    @SuppressLint("StaticFieldLeak")
    static public ImageView loader, iv1;
    @SuppressLint("StaticFieldLeak")
    public static EditText edSearch;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static AutofitTextView tvmain;
    /**
     * Static lists shared across screens; onCreate appends a notification's info_id to
     * returnListInfoList.
     */
    public static ArrayList returnListInfoList = new ArrayList<>();
    public static ArrayList returnListSubInfoList = new ArrayList<>();
    public static ArrayList returnListCategoryList = new ArrayList<>();
    public static ArrayList returnListSubSingleInfo = new ArrayList<>();
    public static ArrayList returnListFilterInfo = new ArrayList<>();
    public static InterstitialAd mInterstitialAd;
    public static AdView mAdView;
    /**
     * Written when Done is pressed in edSearch, just before Fragment_InfoList replaces the
     * container; starts empty.
     */
    public static String search = "";
    ImageView iv2, iv3;
    private Adapter_Language languageViewAdapter;
    private List<LanguageData> contentList = new ArrayList<>();
    private RecyclerView recyclerView_language;
    private TextView tvname, tvlogout, tvno;
    /**
     * Dialog from permission(), kept so that onRequestPermissionsResult can close it after a
     * grant.
     */
    private AlertDialog alert12;
    /**
     * The language picker; Getlanguage dismisses it when the list cannot be loaded.
     */
    private Dialog dialog11;
    /**
     * Device identifier; stays empty until checkPhoneStatePermission, a permission result or the
     * settings return fills it.
     */
    private String imei_id = "";
    private TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static context must be set before any callback can use it for dialogs.
        context = this;
        // check applies the stored language to the resources for later lookups; init must run
        // before click, because click attaches listeners to iv1, iv2, iv3 and edSearch, which init
        // looks up.
        check();
        init();
        click();

        // init fills imei_id only when READ_PHONE_STATE is already granted (or below M), so an
        // empty value here means the permission is missing; on first launch both the system
        // request from init and this settings dialog can appear.
        if (imei_id.equals("")) {
            permission();
        }
        // No stored Langid means no language has been chosen yet, so the picker opens; choosing
        // one restarts the activity with the key set.
        if (!PreferenceHelper.contains("Langid")) {
            showLanguage();
        }
        // A failure in any setup call is logged, and the first screen is still loaded below.
        try {
            PreferenceHelper.putString("device_name", getDeviceName());
            GetSetting();
            Share_Tc_Privacy_Install_Impress();
            // Wallet figures are fetched only for a logged-in user; init also issues this request
            // under the same condition.
            if (PreferenceHelper.getBoolean("Login", false)) {
                GetWalletTask();
            }
        } catch (Exception e) {
            Log.i(TAG, "onCreate: " + e.getMessage());
        }
        // A tapped notification opens its item, as a row of Fragment_Menu does.
        if (getIntent().getStringExtra("info_id") != null) {
            // The id is pushed onto the shared info list and passed to Fragment_HomeSingle under
            // the key category_id.
            returnListInfoList.add(getIntent().getStringExtra("info_id"));
            Bundle bundle = new Bundle();
            bundle.putString("category_id", getIntent().getStringExtra("info_id"));
            fragment = new Fragment_HomeSingle();
            fragment.setArguments(bundle);
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            loadFirstAsDefault();
        }
    }


    private void click() {

        // Back navigation by the type of the shown fragment: Tasks, Wallet, Friends, FAQ, Refer,
        // About us and Support return to Fragment_MoreBonus; task pages return to Fragment_Tasks;
        // withdrawal pages return to Fragment_Wallet; any other page, including
        // Fragment_MoreBonus, closes the activity. Example: from Fragment_VideoTask one tap shows
        // Fragment_Tasks, a second shows Fragment_MoreBonus, a third finishes.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment instanceof Fragment_Tasks || fragment instanceof Fragment_Wallet || fragment instanceof Fragment_Friends || fragment instanceof Fragment_FAQ || fragment instanceof Fragment_Refer || fragment instanceof Fragment_Aboutus || fragment instanceof Fragment_Support) {
                    // With no manager set, the tap does nothing; onCreate sets one through
                    // loadFirstAsDefault or the notification path.
                    if (fragmentManager != null) {
                        fragment = new Fragment_MoreBonus();
                        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                    }

                } else if (fragment instanceof Fragment_InstallTask || fragment instanceof Fragment_VideoTask || fragment instanceof Fragment_ImpressionTask) {
                    if (fragmentManager != null) {
                        fragment = new Fragment_Tasks();
                        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                    }
                } else if (fragment instanceof Fragment_WithDrawalHistory || fragment instanceof Fragment_WithDrawal) {
                    if (fragmentManager != null) {
                        fragment = new Fragment_Wallet();
                        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                    }
                } else {
                    finish();
                }
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogOut();
            }
        });

        // Only the Done action is consumed (returns true); other actions return false so the
        // editor handles them as usual. The text is copied into the static search field before
        // Fragment_InfoList replaces the container.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (fragmentManager != null) {
                    search = edSearch.getText().toString();
                    fragment = new Fragment_InfoList();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Looks up the views, shows the logout icon only for a logged-in user, starts the animated
     * loader image and asks for phone-state permission. The search field starts hidden and the
     * title shown.
     */
    public void init() {
        tvmain = findViewById(R.id.tvmain);

        TextView tvhome = findViewById(R.id.tvhome);
        tvno = findViewById(R.id.tvno);
        TextView tvlang = findViewById(R.id.tvlang);
        TextView tvabout = findViewById(R.id.tvAbout);
        TextView rateus = findViewById(R.id.rateus);
        TextView tvbonus = findViewById(R.id.tvbonus);
        TextView tvfilter = findViewById(R.id.tvfilter);
        TextView tvLiveCommentry = findViewById(R.id.tvLiveCommentry);
        tvname = findViewById(R.id.tvname);
        edSearch = findViewById(R.id.rdsearch);
        tvlogout = findViewById(R.id.tvlogout);

        TextView tvshare = findViewById(R.id.tvshare);

        iv1 = findViewById(R.id.iv1);
        iv3 = findViewById(R.id.iv3);
        if (PreferenceHelper.getBoolean("Login", false)) {
            GetWalletTask();
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv3.setVisibility(View.GONE);
        }
        iv2 = findViewById(R.id.iv2);
        iv2.setVisibility(View.VISIBLE);
        loader = findViewById(R.id.loader);

        edSearch.setVisibility(View.GONE);
        tvmain.setVisibility(View.VISIBLE);
        // Must be set before checkPhoneStatePermission, which reads the device id from it below Q.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Glide plays the giphy drawable in the loader, with the launcher icon as placeholder and
        // on error; the network calls then toggle its visibility.
        Glide.with(this).load(R.drawable.giphy).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(loader);
        checkPhoneStatePermission();


    }

    /**
     * Replaces the locale in the resources' configuration in place; views already inflated keep
     * their text, and only later resource lookups use the new language. Example: after
     * setLocale("hi"), getString returns hi variants where the resources define them.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Menu handler keyed on view id. Most items reapply the language, show the back icon and
     * switch the header between the title and the search field. Navigation items replace the
     * container only when a fragment manager exists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvname:
                edSearch.setVisibility(View.GONE);
                tvmain.setVisibility(View.VISIBLE);
                // Opens login only when not logged in; for a logged-in user the tap just restores
                // the title.
                if (!PreferenceHelper.getBoolean("Login", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tvhome:
                check();
                iv1.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                tvmain.setVisibility(View.VISIBLE);
                // Home returns to Fragment_MoreBonus, the same page loaded on start.
                loadFirstAsDefault();
                break;

            case R.id.tvAbout:
                check();
                iv1.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                tvmain.setVisibility(View.VISIBLE);
                if (fragmentManager != null) {
                    fragment = new Fragment_Aboutus();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                break;

            case R.id.rateus:
                iv1.setVisibility(View.VISIBLE);
                rateUs();
                break;


            case R.id.tvbonus:
                check();
                iv1.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                tvmain.setVisibility(View.VISIBLE);
                if (fragmentManager != null) {

                    fragment = new Fragment_MoreBonus();

                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                break;
            // Filter and live commentary are the only items that show the search field in place of
            // the title.
            case R.id.tvfilter:
                check();
                edSearch.setVisibility(View.VISIBLE);
                tvmain.setVisibility(View.GONE);
                if (fragmentManager != null) {
                    fragment = new Fragment_CategoryList();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                break;
            case R.id.tvLiveCommentry:
                check();
                edSearch.setVisibility(View.VISIBLE);
                tvmain.setVisibility(View.GONE);
                if (fragmentManager != null) {
                    fragment = new LiveCommentryFragment();
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                }
                break;
            case R.id.tvshare:
                iv1.setVisibility(View.VISIBLE);
                share();
                break;
            case R.id.tvlang:
                iv1.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                tvmain.setVisibility(View.VISIBLE);
                // Opens the picker even when a language is already stored; it cannot be closed
                // without choosing one.
                showLanguage();
                break;

            case R.id.tvlogout:
                iv1.setVisibility(View.VISIBLE);
                LogOut();

                break;


        }
    }

    /**
     * Builds a plain-text share with the cached share_message (or the word share when none is
     * cached), a blank line, then the store page link for this package. It starts from the
     * application context, and starting an activity from a non-activity context requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void share() {
        String appPackageName = getApplicationContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String app_url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        sendIntent.putExtra(Intent.EXTRA_TEXT, PreferenceHelper.getString("share_message", "share") + "\n\n" + app_url);
        sendIntent.setType("text/plain");
        getApplicationContext().startActivity(sendIntent);
    }

    /**
     * Logging out only clears the Login flag; other cached keys such as id and wallet figures stay
     * in preferences. On Yes this activity finishes and HomeActivity2 starts.
     */
    public void LogOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            PreferenceHelper.putBoolean("Login", false);
            // finish only schedules the close, so the following startActivity still runs from this
            // activity.
            finish();
            startActivity(new Intent(this, HomeActivity2.class));
            dialog.cancel();

        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reassigns the static manager and shows Fragment_MoreBonus. commitAllowingStateLoss lets the
     * transaction go through even after the activity's state was saved, as can happen when called
     * from a permission or settings result; the change is then lost if the activity is restored.
     */
    public void loadFirstAsDefault() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment = new Fragment_MoreBonus();
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Title and message follow Langid: en and hi get their own text, and any other value,
     * including no stored language, falls back to the gu text.
     */
    public void rateUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (PreferenceHelper.getString("Langid", "").equals("en")) {

            builder.setTitle("Rate us");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            builder.setTitle("हमें रेटिंग दें");
        } else {
            builder.setTitle("અમને રેટ કરો");
        }

        if (PreferenceHelper.getString("Langid", "").equals("en")) {
            builder.setMessage(getResources().getString(R.string.rateusmsg2));
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            builder.setMessage(getResources().getString(R.string.rateusmsghi));
        } else {
            builder.setMessage(getResources().getString(R.string.rateusmsggu));
        }
        builder.setCancelable(true);
        builder.setPositiveButton("Accept", (dialog, which) -> {
            String appPackageName = getPackageName();
            // The market: scheme opens the store app; if no activity handles it,
            // ActivityNotFoundException sends the user to the store web page instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            dialog.cancel();

        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The dialog cannot be cancelled, so the way out is choosing a language, which restarts the
     * activity. When the list cannot be loaded, the dialog is dismissed after the error is shown.
     */
    public void showLanguage() {
        dialog11 = new Dialog(this);
        dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog11.setContentView(R.layout.d_language);
        dialog11.setCancelable(false);
        dialog11.setCanceledOnTouchOutside(false);
        Window window11 = dialog11.getWindow();
        if (window11 != null) {
            window11.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Clears the window's default background so only the layout's own drawing shows.
        Objects.requireNonNull(dialog11.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog11.show();
        recyclerView_language = dialog11.findViewById(R.id.recyclerView_language);
        // A one-column grid, so languages stack as a list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView_language.setLayoutManager(mLayoutManager);
        // The dialog is already shown; Getlanguage fills its list once the request answers.
        Getlanguage();
    }

    /**
     * Maps the stored Langid to a locale: gu and hi pass through, anything else, including no
     * stored value, becomes en. Called before navigation so later resource lookups use the chosen
     * language.
     */
    public void check() {
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            setLocale("gu");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            setLocale("hi");

        } else {
            setLocale("en");
        }
    }

    /**
     * Only a 200 answer fills the list; the server's order is reversed before display. Example: a
     * response of en, hi, gu shows gu, hi, en. The adapter gets this activity as its click
     * listener, so a tap reaches Language_Clicked. Any other code or a network failure shows a
     * message dialog.
     */
    private void Getlanguage() {
        boolean isInternetAvailable = isInternetAvailable(App.appContext);
        if (isInternetAvailable) {
            loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GGetLanguage("").enqueue(new Callback<LanguageExample>() {
                @Override
                public void onResponse(Call<LanguageExample> call, Response<LanguageExample> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        contentList = response.body().getData();
                        Collections.reverse(contentList);
                        languageViewAdapter = new Adapter_Language(contentList, MainActivity.this);
                        recyclerView_language.setAdapter(languageViewAdapter);
                    } else {
                        Constants.SimpleDailog(context, response.body() != null ? response.body().getMessage() : response.message());
                        dialog11.dismiss();
                    }
                    // The loader is hidden after either branch, once the answer is handled.
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<LanguageExample> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    Constants.SimpleDailog(context, "Check your Internet Connectivity");
                    dialog11.dismiss();
                }
            });

        } else {
            Constants.SimpleDailog(context, "Check your Internet Connectivit");
            dialog11.dismiss();
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected; it
     * says nothing about whether the server answers.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void Language_Clicked(String id) {
        PreferenceHelper.putString("Langid", id);
        check();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * A non-cancelable dialog: OK opens this app's settings page with request code 1, which
     * onActivityResult checks again; Cancel sends the user to the home screen and ends the process
     * with System.exit(0).
     */
    public void permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Must Give Permission");
        builder.setMessage(this.getResources().getString(R.string.permission));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 1);
            dialog.cancel();

        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.cancel();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            System.exit(0);
        });
        alert12 = builder.create();
        alert12.show();
    }

    /**
     * Handles READ_PHONE_STATE. On M and above it stores an id only
     * when the permission is already granted. Otherwise it requests the permission, but only when
     * no rationale is due; after an earlier denial the settings dialog from permission() is left
     * to cover it.
     */
    @SuppressLint("HardwareIds")
    public void checkPhoneStatePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                }

            } else {

                // From Q the id is ANDROID_ID from secure settings; older versions read the
                // telephony device id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                } else {
                    imei_id = telephonyManager != null ? telephonyManager.getDeviceId() : "";
                }
                PreferenceHelper.putString("imei_no", imei_id);

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            } else {
                imei_id = telephonyManager != null ? telephonyManager.getDeviceId() : "";
            }
            PreferenceHelper.putString("imei_no", imei_id);
        }
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert12.dismiss();
                    imei_id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId();
                    PreferenceHelper.putString("imei_no", imei_id);
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {

                        if (bundle.containsKey("info_id")) {
                            fragmentManager = getSupportFragmentManager();
                        } else {
                            loadFirstAsDefault();
                        }
                    } else {
                        loadFirstAsDefault();
                    }

                }
            }
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permission();

            } else {
                // The telephony service is fetched again before reading the id below Q.
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                } else {
                    imei_id = telephonyManager != null ? telephonyManager.getDeviceId() : "";
                }
                PreferenceHelper.putString("imei_no", imei_id);
                loadFirstAsDefault();
            }
        }
    }

    /**
     * Caches ad unit ids, the ad type and referral settings from the server into PreferenceHelper
     * keys. Only a 200 answer writes; any other code shows a generic Error dialog and earlier
     * cached values stay. The loader is shown while the request runs and hidden in every outcome,
     * including no network.
     */
    private void GetSetting() {

        if (isInternetAvailable(App.appContext)) {
            loader.setVisibility(View.VISIBLE);
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetTandC("").enqueue(new Callback<SettingExample>() {
                @Override
                public void onResponse(@NonNull Call<SettingExample> call, @NonNull Response<SettingExample> response) {
                    Log.e("Response :", "" + response.body());
                    loader.setVisibility(View.GONE);

                    if (response.code() == 200) {
                        PreferenceHelper.putString("banner", response.body().getData().getAdsList().getBanner());
                        PreferenceHelper.putString("full", response.body().getData().getAdsList().getFullScreen());
                        PreferenceHelper.putString("video_banner", response.body().getData().getAdsList().getVideo());
                        PreferenceHelper.putString("ads_sdk_id", response.body().getData().getAdsList().getSdkId());
                        PreferenceHelper.putString("app_ads", response.body().getData().getAppAdsType());
                        PreferenceHelper.putString("referral_point", response.body().getData().getReferralPoint());
                        PreferenceHelper.putString("referral_msg", response.body().getData().getReferralMessage());
                        PreferenceHelper.putString("is_referal_code", response.body().getData().getIsReferCode());

                    } else {
                        Constants.SimpleDailog(MainActivity.this, "Error");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SettingExample> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                    Log.i(TAG, "onFailure: " + t.getMessage());

                }
            });

        } else {
            loader.setVisibility(View.GONE);
            Constants.SimpleDailog(this, "Check your Internet Connectivity");
        }

    }

    /**
     * Avoids repeating the maker when the model already begins with it; startsWith is
     * case-sensitive. Example: maker "maker" with model "maker phone 2" gives "Maker Phone 2";
     * with model "m1" gives "Maker m1", the model left as is; maker "Maker" with model "maker m1"
     * gives "Maker maker m1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, leaving all other
     * characters as they are; a non-letter after a space does not use up the flag. Example: "x
     * 2nd" becomes "X 2Nd". Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    /**
     * Fetches the wallet for the stored user id and copies task counters, point totals, feature
     * flags and account status into preference strings; values prefixed with "" are turned into
     * strings that way. It checks the status field inside the body, not the HTTP code, and writes
     * nothing otherwise.
     */
    public void GetWalletTask() {
        if (isInternetAvailable(App.appContext)) {

            Log.i(TAG, "GetWalletTask: " + PreferenceHelper.getString("id", ""));

            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetWallet(PreferenceHelper.getString("id", "")).enqueue(new Callback<WalletSetting>() {
                @Override
                public void onResponse(@NonNull Call<WalletSetting> call, @NonNull Response<WalletSetting> response) {
                    Log.i(TAG, "" + response.body());
                    if (response.body() != null && response.body().getStatus() == 200) {
                        PreferenceHelper.putString("total_click", response.body().getData().getTask().getTotalClick());
                        PreferenceHelper.putString("today_click", "" + response.body().getData().getTask().getTodayClick());
                        PreferenceHelper.putString("total_impression", response.body().getData().getTask().getTotalImpression());
                        PreferenceHelper.putString("today_impression", "" + response.body().getData().getTask().getTodayImpression());
                        PreferenceHelper.putString("total_video", response.body().getData().getTask().getTotalVideo());
                        PreferenceHelper.putString("today_video", "" + response.body().getData().getTask().getTodayVideo());
                        PreferenceHelper.putString("total_days_check_in", response.body().getData().getTask().getTotalDaysCheckIn());
                        PreferenceHelper.putString("total_days_checked_in", "" + response.body().getData().getTask().getTotalDaysCheckedIn());
                        PreferenceHelper.putString("total_point", response.body().getData().getWallet().getTotalPoint());
                        PreferenceHelper.putString("pending_withdrawal", "" + response.body().getData().getWallet().getPendingWithdrawal());
                        PreferenceHelper.putString("total_withdrawal", "" + response.body().getData().getWallet().getTotalWithdrawal());
                        PreferenceHelper.putString("current_point", "" + response.body().getData().getWallet().getCurrentPoint());
                        PreferenceHelper.putString("isvideoenable", response.body().getData().getTask().getIsVideoEnable());
                        // The ads-click enable flag is stored under the key is_today_close.
                        PreferenceHelper.putString("is_today_close", response.body().getData().getTask().getIsAdsclickEnable());
                        PreferenceHelper.putString("isimpressionenable", response.body().getData().getTask().getIsImpressionEnable());
                        // Profile status is stored under the key isAcitve, spelled as other
                        // readers must use it.
                        PreferenceHelper.putString("isAcitve", response.body().getData().getProfle().getStatus());

                    }

                }

                @Override
                public void onFailure(@NonNull Call<WalletSetting> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });

        } else {
            Constants.SimpleDailog(this, "Check your Internet Connectivity");
        }

    }

    /**
     * Sends five independent requests at once, for the share, terms, privacy, install and
     * impression texts, each caching the description of the first returned item under its own key.
     * They finish in any order and each hides the shared loader, so it can disappear while
     * GetSetting is still running. Empty data leaves the earlier cached text in place.
     */
    private void Share_Tc_Privacy_Install_Impress() {

        if (isInternetAvailable(App.appContext)) {

            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetShare("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(@NonNull Call<AboutSetting> call, @NonNull Response<AboutSetting> response) {
                    Log.i("Response :", "" + response.body());
                    if (response.code() == 200) {
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            PreferenceHelper.putString("share_message", response.body().getData().get(0).getDescription());
                        }
                    }
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<AboutSetting> call, @NonNull Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    loader.setVisibility(View.GONE);
                }
            });
            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetTerms("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(@NonNull Call<AboutSetting> call, Response<AboutSetting> response) {
                    Log.e("Response :", "" + response.body());
                    if (response.code() == 200) {
                        if (response.body().getData().size() > 0) {
                            PreferenceHelper.putString("terms", response.body().getData().get(0).getDescription());

                        }

                    }
                    loader.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(@NonNull Call<AboutSetting> call, @NonNull Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    loader.setVisibility(View.GONE);
                }
            });

            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetPrivacy("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(@NonNull Call<AboutSetting> call, @NonNull Response<AboutSetting> response) {
                    Log.e("Response :", "" + response.body());
                    if (response.code() == 200) {
                        if (response.body().getData().size() > 0) {
                            PreferenceHelper.putString("privacy", response.body().getData().get(0).getDescription());
                        }
                    }
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<AboutSetting> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });

            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetInstall("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(@NonNull Call<AboutSetting> call, @NonNull Response<AboutSetting> response) {
                    Log.e("Response :", "" + response.body());
                    if (response.code() == 200) {
                        if (response.body().getData().size() > 0) {
                            PreferenceHelper.putString("install_msg", response.body().getData().get(0).getDescription());

                        }

                    }
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<AboutSetting> call, @NonNull Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    loader.setVisibility(View.GONE);
                }
            });

            ApiHandler.getApiService("https://backend.example/c1/calculator/api/").GetImpress("").enqueue(new Callback<AboutSetting>() {
                @Override
                public void onResponse(@NonNull Call<AboutSetting> call, @NonNull Response<AboutSetting> response) {
                    Log.e("Response :", "" + response.body());
                    if (response.code() == 200) {
                        if (response.body().getData().size() > 0) {
                            // The impression text is stored under the key impressin_msg, spelled
                            // as readers must use it.
                            PreferenceHelper.putString("impressin_msg", response.body().getData().get(0).getDescription());

                        }

                    }
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<AboutSetting> call, @NonNull Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    loader.setVisibility(View.GONE);
                }
            });

        } else {

            Constants.SimpleDailog(this, "Check your Internet Connectivity");
        }

    }

    /**
     * super closes the activity, since no fragment transaction here is added to the back stack;
     * then the home screen is brought up. The system back key therefore leaves the app, while
     * page-to-page back is handled by the iv1 icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
