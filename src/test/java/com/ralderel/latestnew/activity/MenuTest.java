/*
 * Tests MainActivity's dashboard and menu against the StubServer rule. It covers the phone-state
 * permission prompt and settings fetch at startup, the logout confirmation, the language list and
 * restart in the picked language, and error dialogs when the server fails or the network is gone.
 * It also covers rate-us, share, and navigation between fragments with the back arrow. Network
 * replies are awaited through StubServer helpers that watch stored preferences, logs or dialogs.
 * Tests store Langid, Login or id beforehand where they need a given starting state.
 */
package com.ralderel.latestnew.activity;

import static com.ralderel.latestnew.StubServer.logIn;
import static com.ralderel.latestnew.StubServer.main;
import static com.ralderel.latestnew.StubServer.next;
import static com.ralderel.latestnew.StubServer.row;
import static com.ralderel.latestnew.StubServer.tap;
import static com.ralderel.latestnew.activity.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Fragment.Fragment_Aboutus;
import com.ralderel.latestnew.Fragment.Fragment_CategoryList;
import com.ralderel.latestnew.Fragment.Fragment_InstallTask;
import com.ralderel.latestnew.Fragment.Fragment_MoreBonus;
import com.ralderel.latestnew.Fragment.Fragment_Tasks;
import com.ralderel.latestnew.Fragment.Fragment_Wallet;
import com.ralderel.latestnew.Fragment.Fragment_WithDrawalHistory;
import com.ralderel.latestnew.Fragment.LiveCommentryFragment;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * Used to grant permissions, read the activities it started and reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The cast requires an androidx AlertDialog. Its button clicks and its dismissal reach the
     * listener through a handler message, so the main looper is idled before any effects are
     * checked.
     */
    private static void press(Dialog d, int which) {
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startupAsksForThePhoneStateAndFetchesSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a grant, startup asks for READ_PHONE_STATE and shows a Must Give Permission
        // dialog, and nothing is stored under imei_no yet.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Dialog asked = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Must Give Permission", text(asked, androidx.appcompat.R.id.alertTitle));
        assertFalse(PreferenceHelper.contains("imei_no"));

        // Robolectric does not answer the request by itself, so the grant is recorded on the
        // shadow application and the result callback is called by hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant closes the prompt and stores the device's id under imei_no.
        assertFalse(asked.isShowing());
        assertEquals("a1b2c3d4e5f60718", PreferenceHelper.getString("imei_no", ""));

        // The settings request completes asynchronously; this waits until every key it stores is
        // present.
        StubServer.idleUntil(() -> PreferenceHelper.contains("banner") && PreferenceHelper.contains("share_message")
                && PreferenceHelper.contains("terms") && PreferenceHelper.contains("privacy")
                && PreferenceHelper.contains("install_msg") && PreferenceHelper.contains("impressin_msg"));
        // Values from the settings reply are stored as the server sent them.
        assertEquals("disable", PreferenceHelper.getString("is_referal_code", ""));
        assertEquals("50", PreferenceHelper.getString("referral_point", ""));
        assertEquals("https://example.com/terms", PreferenceHelper.getString("terms", ""));
    }

    @Test
    public void logOutAsksThenClearsLoginAndOpensTheCalculator() throws Exception {
        // When logged in, the logout icon iv3 is visible, and cancelling its confirmation keeps
        // Login true.
        MainActivity main = logIn("9876543210", "asha1234");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv3).getVisibility());
        click(main, R.id.iv3);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout", text(asked, android.R.id.message));
        press(asked, Dialog.BUTTON_NEGATIVE);
        assertTrue(PreferenceHelper.getBoolean("Login", false));

        // tvlogout opens the same confirmation. Confirming clears Login, finishes the dashboard
        // and starts HomeActivity2.
        click(main, R.id.tvlogout);
        press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertFalse(PreferenceHelper.getBoolean("Login", false));
        assertTrue(main.isFinishing());
        next(main, HomeActivity2.class);
    }

    @Test
    public void firstLaunchAndTheLanguageEntryListLanguagesAndRestartInThePickedOne() throws Exception {
        MainActivity main = main();
        assertEquals("a1b2c3d4e5f60718", PreferenceHelper.getString("imei_no", ""));
        // with no language stored, onCreate shows the list
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // The Hindi row is clicked through the title's parent view.
        TextView hindi = row(first.findViewById(R.id.recyclerView_language), 3, 1).findViewById(R.id.title);
        assertEquals("Hindi", hindi.getText().toString());
        ((View) hindi.getParent()).performClick();

        // Picking Hindi stores its code, hi, then finishes and restarts MainActivity with a Hindi
        // locale.
        assertEquals("hi", PreferenceHelper.getString("Langid", ""));
        assertTrue(main.isFinishing());
        MainActivity restarted = next(main, MainActivity.class);
        assertEquals("hi", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals(first, ShadowDialog.getLatestDialog()); // with one stored, onCreate shows none

        // The menu's tvlang reopens the list; picking the English row stores en and finishes the
        // activity again.
        click(restarted, R.id.tvlang);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_language);
        row(list, 3, 2).performClick();
        assertEquals("en", PreferenceHelper.getString("Langid", ""));
        assertTrue(restarted.isFinishing());
    }

    /** Points the app at a server that answers every request with HTTP 500 and no body. */
    private static HttpServer failing() throws IOException {
        // Port 0 lets the system pick a free port, which is read back after start.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        System.setProperty("api.origin", "http://127.0.0.1:" + failing.getAddress().getPort());
        return failing;
    }

    @Test
    public void languageListAndWalletErrorsAreToldAndTheListDialogCloses() throws Exception {
        // Stored before startup, so onCreate skips the language list and treats user 1 as logged
        // in.
        PreferenceHelper.putString("Langid", "en");
        PreferenceHelper.putBoolean("Login", true);
        PreferenceHelper.putString("id", "1");
        // Started before MainActivity, so its startup requests already get the 500.
        HttpServer failing = failing();
        MainActivity main = main();
        StubServer.awaitDialog("Error"); // the settings request's
        // the wallet callback logs the body it was given first
        StubServer.idleUntil(() -> ShadowLog.getLogsForTag("Main==>>").stream().anyMatch(l -> "null".equals(l.msg)));
        click(main, R.id.tvlang);
        Dialog list = ShadowDialog.getLatestDialog();
        // The 500's reason phrase is shown in a dialog, and the language list dialog is closed.
        StubServer.awaitDialog("Internal Server Error");
        assertFalse(list.isShowing());

        // With the server stopped the connection itself fails, which gives a different message.
        // Both language entries are checked for it.
        failing.stop(0);
        for (int entry : new int[]{R.id.tvlang, R.id.tvlanguage}) {
            click(main, entry);
            list = ShadowDialog.getLatestDialog();
            StubServer.awaitDialog("Check your Internet Connectivity");
            assertFalse(list.isShowing());
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(main, R.id.tvlang);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals("Check your Internet Connectivit", StubServer.message());
        // The message dialog is shown after the list, so the list is the second newest of the
        // shown dialogs.
        assertFalse(shown.get(shown.size() - 2).isShowing());
    }

    @Test
    public void rateUsSpeaksTheChosenLanguageAndShareSendsTheServersMessage() throws Exception {
        // With Hindi stored, the rate dialog's title and message are the Hindi ones. Its positive
        // button opens the market page for the app's own package.
        PreferenceHelper.putString("Langid", "hi");
        MainActivity main = main();
        click(main, R.id.rateus);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("हमें रेटिंग दें", text(rate, androidx.appcompat.R.id.alertTitle));
        assertEquals(main.getString(R.string.rateusmsghi), text(rate, android.R.id.message));
        press(rate, Dialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.ralderel.latestnew", shadowOf(main).getNextStartedActivity().getDataString());

        // Waits for the share message from settings; the share icon then sends it as the
        // EXTRA_TEXT of an ACTION_SEND intent.
        StubServer.idleUntil(() -> PreferenceHelper.contains("share_message"));
        click(main, R.id.iv2);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Try this calculator app, it pays you for daily tasks!\n\nhttps://play.google.com/store/apps/details?id=com.ralderel.latestnew",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuEntriesOpenTheirScreensAndTheBackArrowGoesToTheParent() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        // Waits for the wallet-task reply to be stored before navigating.
        StubServer.idleUntil(() -> PreferenceHelper.contains("total_click"));
        // iv1 acts as the back arrow. It goes from About, Tasks and Wallet to Fragment_MoreBonus,
        // and from InstallTask and WithDrawalHistory back to Tasks and Wallet.
        assertEquals(Fragment_Aboutus.class, tap(main, R.id.tvAbout).getClass());
        assertEquals(Fragment_MoreBonus.class, tap(main, R.id.iv1).getClass());
        assertEquals(Fragment_Tasks.class, tap(main, R.id.bttask).getClass());
        assertEquals(Fragment_InstallTask.class, tap(main, R.id.install).getClass());
        assertEquals(Fragment_Tasks.class, tap(main, R.id.iv1).getClass());
        assertEquals(Fragment_MoreBonus.class, tap(main, R.id.iv1).getClass());
        assertEquals(Fragment_Wallet.class, tap(main, R.id.btwallet).getClass());
        assertEquals(Fragment_WithDrawalHistory.class, tap(main, R.id.btwithdrawal).getClass());
        assertEquals(Fragment_Wallet.class, tap(main, R.id.iv1).getClass());
        assertEquals(LiveCommentryFragment.class, tap(main, R.id.tvLiveCommentry).getClass());
        assertEquals(Fragment_MoreBonus.class, tap(main, R.id.tvbonus).getClass());
        // The filter entry opens Fragment_CategoryList, shows rdsearch and hides tvmain.
        assertEquals(Fragment_CategoryList.class, tap(main, R.id.tvfilter).getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rdsearch).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvmain).getVisibility());
        // On Fragment_MoreBonus the arrow finishes the activity instead of switching fragments.
        assertEquals(Fragment_MoreBonus.class, tap(main, R.id.tvhome).getClass());
        assertFalse(main.isFinishing());
        tap(main, R.id.iv1);
        assertTrue(main.isFinishing());
    }
}
