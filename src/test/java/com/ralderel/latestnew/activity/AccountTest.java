/*
 * Robolectric tests of the account screens, each run against the seeded stub backend. They cover
 * sign-up under a referrer, the sign-up field checks, the server refusing a sign-up, login from
 * the main screen's name entry, and the forgot and reset password flow. The type and click helpers
 * act on one activity, next follows each started activity, and replyDialog waits for a server
 * reply by watching the screen's loader image hide. Success is checked through the preferences the
 * screens store from a reply.
 */
package com.ralderel.latestnew.activity;

import static com.ralderel.latestnew.StubServer.logIn;
import static com.ralderel.latestnew.StubServer.main;
import static com.ralderel.latestnew.StubServer.message;
import static com.ralderel.latestnew.StubServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public StubServer server = new StubServer();

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks in the order given, so the terms checkbox is ticked before register is pressed.
     */
    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    /** Waits for the reply (the loader hides) and returns the message of the dialog shown. */
    static String replyDialog(Activity a) throws InterruptedException {
        // R.id.img is the loader these screens show during a request; once it is gone, the reply's
        // dialog is expected to be up.
        StubServer.idleUntil(() -> a.findViewById(R.id.img).getVisibility() == View.GONE);
        return message();
    }

    @Test
    public void joinUsRegistersUnderTheReferrerAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // join_us on the login screen opens sign-up.
        click(login, R.id.join_us);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.number, "9998887776");
        type(signUp, R.id.name, "Meera Shah");
        type(signUp, R.id.refercode, "ASHA01");
        type(signUp, R.id.password, "meera123");
        type(signUp, R.id.confirm_password, "meera123");
        click(signUp, R.id.check, R.id.register_button);

        next(signUp, MainActivity.class);
        assertTrue(PreferenceHelper.getBoolean("Login", false));
        // The new account's id; parent_id below is 1, the id of the user whose referral code was
        // entered, as the login test shows for that code.
        assertEquals("4", PreferenceHelper.getString("id", ""));
        assertEquals("Meera Shah", PreferenceHelper.getString("username", ""));
        assertEquals("1", PreferenceHelper.getString("parent_id", ""));
        assertEquals("ASHA01", PreferenceHelper.getString("referral_code", ""));
        assertEquals("MEER04", PreferenceHelper.getString("my_pin", ""));
    }

    /**
     * String.valueOf turns a missing error into "null", so a failing assert shows a readable
     * value.
     */
    private static void refused(SignUpActivity s, int field, String error) {
        click(s, R.id.register_button);
        assertEquals(error, String.valueOf(((EditText) s.findViewById(field)).getError()));
    }

    @Test
    public void signUpRefusesEachRuleOnceWithItsMessage() {
        // Enabling this setting makes the refer code field labelled and required.
        PreferenceHelper.putString("is_referal_code", "enable");
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals("Refer Code", ((TextView) s.findViewById(R.id.refer_text)).getText().toString());
        refused(s, R.id.number, "Enter Mobile Number.");
        type(s, R.id.number, "98765");
        refused(s, R.id.number, "Invalid Mobile Number.");
        type(s, R.id.number, "9998887776");
        refused(s, R.id.name, "Enter User Name.");
        type(s, R.id.name, "Meera");
        refused(s, R.id.password, "Enter Password.");
        type(s, R.id.password, "meera123");
        refused(s, R.id.confirm_password, "Enter Confirm Password.");
        // The mismatching confirmation passes the empty-field checks; it is only reported after
        // the refer code and terms checks pass.
        type(s, R.id.confirm_password, "meera12");
        refused(s, R.id.refercode, "Enter Refer Code.");
        type(s, R.id.refercode, "ASHA01");
        click(s, R.id.register_button);
        // The terms rule is reported as a toast, not as a field error.
        assertEquals("Please Agree Terms And Condition", ShadowToast.getTextOfLatestToast());
        click(s, R.id.check);
        refused(s, R.id.confirm_password, "Confirm Password dose not match");
        // No rule passed, so no activity was started.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void signUpShowsTheServersRefusal() throws Exception {
        // The referral setting is left off here, so no refer code is needed to reach the server.
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(s, R.id.number, "9876543210");
        type(s, R.id.name, "Asha");
        type(s, R.id.password, "x");
        type(s, R.id.confirm_password, "x");
        click(s, R.id.check, R.id.register_button);
        assertEquals("This mobile number is already registered", replyDialog(s));
        // A refused sign-up stores no login.
        assertFalse(PreferenceHelper.getBoolean("Login", false));
    }

    @Test
    public void nameEntryLogsInAfterAWrongPassword() throws Exception {
        MainActivity main = main();
        // Before login, the name entry opens the login screen.
        click(main, R.id.tvname);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.number, "9876543210");
        type(login, R.id.password, "asha12345");
        click(login, R.id.login_button);
        assertEquals("Invalid mobile number or password", replyDialog(login));
        // A wrong password shows the reply dialog and stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "asha1234");
        click(login, R.id.login_button);
        MainActivity loggedIn = next(login, MainActivity.class);
        assertEquals("1", PreferenceHelper.getString("id", ""));
        assertEquals("ASHA01", PreferenceHelper.getString("my_pin", ""));
        // Login stores the user's own number as the transfer number.
        assertEquals("9876543210", PreferenceHelper.getString("transfer_number", ""));
        // once logged in, the name entry opens nothing
        click(loggedIn, R.id.tvname);
        assertNull(shadowOf(loggedIn).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.number, "9999999999");
        click(forgot, R.id.submit);
        // An unregistered number gets a dialog and no reset screen.
        assertEquals("This number is not Registered!", replyDialog(forgot));

        type(forgot, R.id.number, "9123456780");
        click(forgot, R.id.submit);
        ResetPasswordActivity reset = next(forgot, ResetPasswordActivity.class);
        type(reset, R.id.password, "ravi5678");
        type(reset, R.id.cpassword, "ravi5679");
        click(reset, R.id.reset_button);
        // The two new passwords are compared on the device before any request is sent.
        assertEquals("Password Doesnt Match", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.cpassword, "ravi5678");
        click(reset, R.id.reset_button);
        next(reset, LoginActivity.class);

        // Logging in with the new password gives the second seeded user's id.
        logIn("9123456780", "ravi5678");
        assertEquals("2", PreferenceHelper.getString("id", ""));
    }
}
