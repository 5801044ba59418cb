package com.ralderel.latestnew.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.LoginActivity;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public StubServer server = new StubServer();

    static final Application app = RuntimeEnvironment.getApplication();

    /** Gives the device an ANDROID_ID before the app reads it, and READ_PHONE_STATE, as the start does. */
    private static void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.onCreate();
    }

    static MainActivity main(Intent intent) {
        device();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Logs in through LoginActivity and runs the MainActivity it opens, once the wallet reply is stored. */
    static MainActivity logIn(String number, String password) throws InterruptedException {
        device();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.number)).setText(number);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        StubServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = main(shadowOf(app).getNextStartedActivity());
        StubServer.idleUntil(() -> PreferenceHelper.contains("isAcitve") && PreferenceHelper.contains("referral_msg"));
        return main;
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static Fragment tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    static Fragment back(MainActivity main) {
        shown(main).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** Waits for the list's adapter to hold count rows, lays the list out and returns row n. */
    static View row(MainActivity main, int list, int count, int n) throws InterruptedException {
        RecyclerView rv = main.findViewById(list);
        StubServer.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return laidOut(rv).findViewHolderForAdapterPosition(n).itemView;
    }

    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void awaitDialog(String message) throws InterruptedException {
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
    }

    @Test
    public void dashboardButtonsOpenTheirScreensAndBackReturns() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        int[] buttons = {R.id.btwallet, R.id.bttask, R.id.btfriends, R.id.btfaq, R.id.btrefer, R.id.btsupport, R.id.btAbout};
        Class<?>[] screens = {Fragment_Wallet.class, Fragment_Tasks.class, Fragment_Friends.class, Fragment_FAQ.class,
                Fragment_Refer.class, Fragment_Support.class, Fragment_Aboutus.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i], tap(main, buttons[i]).getClass());
            assertTrue(back(main) instanceof Fragment_MoreBonus);
        }
    }

    @Test
    public void loggedOutOpensLoginAndBlockedKeepsWalletAndTasksShut() throws Exception {
        MainActivity main = main(null);
        for (int id : new int[]{R.id.btwallet, R.id.bttask, R.id.btfriends, R.id.btfaq, R.id.btrefer, R.id.btsupport}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        main = logIn("9000000003", "block123");
        for (int id : new int[]{R.id.btwallet, R.id.bttask}) {
            assertTrue(tap(main, id) instanceof Fragment_MoreBonus);
            awaitDialog("You are Blocked!");
        }
        // nobody joined with this user's code
        assertTrue(tap(main, R.id.btfriends) instanceof Fragment_Friends);
        awaitDialog(app.getString(R.string.friends_msg));
    }

    @Test
    public void aboutShowsTheServersText() throws Exception {
        MainActivity main = main(null);
        tap(main, R.id.btAbout);
        TextView about = main.findViewById(R.id.about);
        StubServer.idleUntil(() -> about.getText().toString().startsWith("A calculator with extra features"));
    }

    @Test
    public void faqRowsOpenAndCloseAndLinksOpenTermsAndPrivacy() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btfaq);
        View first = row(main, R.id.rec_faq, 3, 0);
        assertEquals("How do I earn points?", text(first, R.id.iv_title));
        first.performClick();
        first = row(main, R.id.rec_faq, 3, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvDescription).getVisibility());
        assertEquals("Complete the daily tasks: ad clicks, impressions and videos.", text(first, R.id.tvDescription));
        first.performClick();
        assertEquals(View.GONE, row(main, R.id.rec_faq, 3, 0).findViewById(R.id.tvDescription).getVisibility());

        tap(main, R.id.terms_condition);
        assertEquals("https://example.com/terms", shadowOf(app).getNextStartedActivity().getDataString());
        tap(main, R.id.privacy);
        assertEquals("https://example.com/privacy-policy", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void supportNeedsBothFieldsThenTheRequestIsListedInHistory() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btsupport);
        ((EditText) main.findViewById(R.id.subject)).setText("Payout");
        tap(main, R.id.send);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter Proper Data", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.discription)).setText("Where is my payout?");
        tap(main, R.id.send);
        StubServer.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("", text(main.findViewById(R.id.container), R.id.discription));

        assertTrue(tap(main, R.id.history) instanceof Fragment_HelpHistory);
        View sent = row(main, R.id.rec_helph, 2, 0);
        assertEquals(LocalDate.now().toString(), text(sent, R.id.date));
        assertEquals("Where is my payout?", text(sent, R.id.question));
        assertEquals("Pending", text(sent, R.id.status));
        View old = row(main, R.id.rec_helph, 2, 1);
        assertEquals("Within 3 working days.", text(old, R.id.answer));
        assertEquals("Closed", text(old, R.id.status));
        assertTrue(back(main) instanceof Fragment_Support);
    }

    @Test
    public void friendsListsTheUsersThatJoinedWithTheCode() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btfriends);
        assertEquals("Ravi Kumar", text(row(main, R.id.rec_friend, 2, 0), R.id.firstname));
        assertEquals("Blocked", text(row(main, R.id.rec_friend, 2, 1), R.id.date));
    }

    @Test
    public void referShowsTheMessageAndCodeSharesAndCopiesIt() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btrefer);
        assertEquals(PreferenceHelper.getString("referral_msg", "-"), text(main.findViewById(R.id.container), R.id.refer_text));
        assertEquals("ASHA01", text(main.findViewById(R.id.container), R.id.code));

        tap(main, R.id.send);
        String shared = shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Invite your friends") && shared.contains("Use This Code : ASHA01 "));
        tap(main, R.id.code);
        assertEquals("ASHA01", app.getSystemService(ClipboardManager.class).getText().toString());
    }
}
