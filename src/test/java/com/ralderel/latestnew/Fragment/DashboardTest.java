/*
 * Robolectric tests of the dashboard's buttons and the screens behind them, run against the
 * StubServer rule. Logged-in tests start from logIn with seeded credentials and logged-out ones
 * from main. Each taps a view, waits with idleUntil or awaitDialog where a reply is asynchronous,
 * and then checks the shown fragment, started intents, toasts, the clipboard or list rows.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.StubServer.awaitDialog;
import static com.ralderel.latestnew.StubServer.back;
import static com.ralderel.latestnew.StubServer.logIn;
import static com.ralderel.latestnew.StubServer.main;
import static com.ralderel.latestnew.StubServer.row;
import static com.ralderel.latestnew.StubServer.tap;
import static com.ralderel.latestnew.StubServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.LoginActivity;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * Shared by all tests to read started activities, strings and the clipboard service.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each button must open its own fragment, and back must return to Fragment_MoreBonus before
     * the next tap.
     */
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
        MainActivity main = main();
        // Without a login every button but About starts LoginActivity; getNextStartedActivity
        // takes each intent off the queue, so each click is checked on its own.
        for (int id : new int[]{R.id.btwallet, R.id.bttask, R.id.btfriends, R.id.btfaq, R.id.btrefer, R.id.btsupport}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // This account is seeded as blocked: wallet and tasks stay on the dashboard with a dialog,
        // while friends still opens.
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
        MainActivity main = main();
        tap(main, R.id.btAbout);
        TextView about = main.findViewById(R.id.about);
        // The text arrives from the server, so the test polls until it appears.
        StubServer.idleUntil(() -> about.getText().toString().startsWith("A calculator with extra features"));
    }

    @Test
    public void faqRowsOpenAndCloseAndLinksOpenTermsAndPrivacy() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btfaq);
        View first = row(main.findViewById(R.id.rec_faq), 3, 0);
        assertEquals("How do I earn points?", text(first, R.id.iv_title));
        // A click toggles the row's description; the row is fetched again after each click before
        // it is read.
        first.performClick();
        first = row(main.findViewById(R.id.rec_faq), 3, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvDescription).getVisibility());
        assertEquals("Complete the daily tasks: ad clicks, impressions and videos.", text(first, R.id.tvDescription));
        first.performClick();
        assertEquals(View.GONE, row(main.findViewById(R.id.rec_faq), 3, 0).findViewById(R.id.tvDescription).getVisibility());
        // a closed row stays closed when the list binds it again
        ((RecyclerView) main.findViewById(R.id.rec_faq)).getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(main.findViewById(R.id.rec_faq), 3, 0).findViewById(R.id.tvDescription).getVisibility());

        // Terms and privacy start a view intent whose data is the page address.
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
        // Only the subject is filled, so send answers at once with a toast.
        tap(main, R.id.send);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter Proper Data", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.discription)).setText("Where is my payout?");
        tap(main, R.id.send);
        // The second toast follows the server's reply, after which the description field is empty.
        StubServer.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("", text(main.findViewById(R.id.container), R.id.discription));

        assertTrue(tap(main, R.id.history) instanceof Fragment_HelpHistory);
        // The new request is listed first, dated today by the device clock and still pending,
        // above an older answered one.
        View sent = row(main.findViewById(R.id.rec_helph), 2, 0);
        assertEquals(LocalDate.now().toString(), text(sent, R.id.date));
        assertEquals("Where is my payout?", text(sent, R.id.question));
        assertEquals("Pending", text(sent, R.id.status));
        View old = row(main.findViewById(R.id.rec_helph), 2, 1);
        assertEquals("Within 3 working days.", text(old, R.id.answer));
        assertEquals("Closed", text(old, R.id.status));
        assertTrue(back(main) instanceof Fragment_Support);
    }

    @Test
    public void backInASupportFieldLeavesItEditable() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btsupport);
        for (int id : new int[]{R.id.subject, R.id.discription}) {
            EditText field = main.findViewById(id);
            field.requestFocus();
            // A back key release inside the field must leave it able to take focus again.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(field.requestFocus());
        }
    }

    @Test
    public void friendsListsTheUsersThatJoinedWithTheCode() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btfriends);
        // The second friend's row shows Blocked in its date view.
        assertEquals("Ravi Kumar", text(row(main.findViewById(R.id.rec_friend), 2, 0), R.id.firstname));
        assertEquals("Blocked", text(row(main.findViewById(R.id.rec_friend), 2, 1), R.id.date));
    }

    @Test
    public void referShowsTheMessageAndCodeSharesAndCopiesIt() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        tap(main, R.id.btrefer);
        // The message comes from the stored referral_msg preference, or - when it is unset.
        assertEquals(PreferenceHelper.getString("referral_msg", "-"), text(main.findViewById(R.id.container), R.id.refer_text));
        assertEquals("ASHA01", text(main.findViewById(R.id.container), R.id.code));

        tap(main, R.id.send);
        String shared = shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The share intent's text starts with the invite line and embeds the user's code.
        assertTrue(shared, shared.startsWith("Invite your friends") && shared.contains("Use This Code : ASHA01 "));
        tap(main, R.id.code);
        // Tapping the code puts it on the clipboard.
        assertEquals("ASHA01", app.getSystemService(ClipboardManager.class).getText().toString());
    }
}
