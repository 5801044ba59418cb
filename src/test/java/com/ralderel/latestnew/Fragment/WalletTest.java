/*
 * Robolectric tests for the wallet: its balance figures and three withdrawal types, and the dialog
 * that asks for a transfer number before a type can be used. They also cover the amount checks on
 * the withdrawal form, the charge deducted from each request, server errors and the request
 * history. Every test logs in through StubServer against a fresh backend, and the number dialog is
 * only tested with the user whose type tap opens it. Amounts are typed in points while history
 * rows show rupees; the expected figures are consistent with ten points per rupee.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.StubServer.awaitDialog;
import static com.ralderel.latestnew.StubServer.logIn;
import static com.ralderel.latestnew.StubServer.row;
import static com.ralderel.latestnew.StubServer.shown;
import static com.ralderel.latestnew.StubServer.tap;
import static com.ralderel.latestnew.StubServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A fresh backend per test, so requests created here never show up in another test's history.
     */
    @Rule
    public StubServer server = new StubServer();

    /**
     * Opens the wallet, waits for its three type rows and taps one; the tap must land on the form,
     * so this only suits a user who gets no number dialog.
     */
    static Fragment_WithDrawal form(MainActivity main, int type) throws Exception {
        Fragment_Wallet wallet = tap(main, main.findViewById(R.id.btwallet), Fragment_Wallet.class);
        return tap(main, row(wallet.rec_wallet, 3, type), Fragment_WithDrawal.class);
    }

    /**
     * Joins a history row's id, status, amount and charge with single spaces.
     */
    static String request(View row) {
        return text(row, R.id.tid) + " " + text(row, R.id.stats) + " " + text(row, R.id.rs) + " " + text(row, R.id.charge);
    }

    @Test
    public void walletFiguresTypesAndANumberAskedOnce() throws Exception {
        MainActivity main = logIn("9123456780", "ravi1234");
        Fragment_Wallet wallet = tap(main, main.findViewById(R.id.btwallet), Fragment_Wallet.class);
        // The figures come from a reply after the fragment resumes, so the test waits for the
        // first one to be filled in.
        StubServer.idleUntil(() -> wallet.tvcurrent.length() > 0);
        assertEquals("80 80 0 0", wallet.tvcurrent.getText() + " " + wallet.tvIncome.getText() + " "
                + wallet.tvwithdrawal.getText() + " " + wallet.tvpending.getText());
        assertEquals("Mobile Recharge", text(row(wallet.rec_wallet, 3, 0), R.id.txtw));
        assertEquals(3, wallet.rec_wallet.getAdapter().getItemCount());
        // For this user the UPI type first asks for a number in wallet.dialog.
        row(wallet.rec_wallet, 3, 1).performClick();
        EditText number = wallet.dialog.findViewById(R.id.number);
        number.setText("12345");
        wallet.dialog.findViewById(R.id.save).performClick();
        // A five-digit number is refused with a dialog, and the same number dialog is reused for
        // the retry.
        awaitDialog("Enter a valid 10 digit mobile number");
        number.setText("9123456780");
        wallet.dialog.findViewById(R.id.save).performClick();
        awaitDialog("Number Saved");
        // Saving closes the dialog; the next tap on the type opens the form with the saved number
        // filled in.
        assertFalse(wallet.dialog.isShowing());
        Fragment_WithDrawal form = tap(main, row(wallet.rec_wallet, 3, 1), Fragment_WithDrawal.class);
        assertEquals("UPI Transfer 9123456780", form.wname.getText() + " " + form.ednumber.getText());
    }

    @Test
    public void withdrawalChecksPointsAndPostsTheAmountAfterThePercentageCharge() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        Fragment_WithDrawal form = form(main, 1);
        // The checks run in order (empty, below 200, above 5000), each shown as a toast with the
        // form kept.
        form.btsub.performClick();
        assertEquals("Enter Proper Value", ShadowToast.getTextOfLatestToast());
        form.ruppe.setText("100");
        form.btsub.performClick();
        assertEquals("Minimun Value is 200", ShadowToast.getTextOfLatestToast());
        form.ruppe.setText("6000");
        form.btsub.performClick();
        assertEquals("Maximum Value is 5000", ShadowToast.getTextOfLatestToast());
        form.ruppe.requestFocus();
        // A back key on the amount field must not leave the form; the field can still take focus
        // afterwards.
        form.ruppe.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(form.ruppe.requestFocus());
        form.ruppe.setText("300");
        // 300 points give 30 Rs, which the row splits into 29.4 Rs paid and a 0.6 Rs charge, i.e.
        // 2% of 30.
        Fragment_WithDrawalHistory history = tap(main, form.btsub, Fragment_WithDrawalHistory.class);
        assertEquals("TXN1000 Pending 29.4 Rs 0.6 Rs", request(row(history.rec_with, 3, 0)));
    }

    @Test
    public void fixedChargeAndARefusedRequest() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        Fragment_WithDrawal form = form(main, 2);
        form.ruppe.setText("5000");
        form.btsub.performClick();
        // 5000 points passes the range checks but is refused for the balance, and the form stays
        // shown.
        awaitDialog("Insufficient points in your wallet");
        assertSame(form, shown(main));
        form.ruppe.setText("605");
        Fragment_WithDrawalHistory history = tap(main, form.btsub, Fragment_WithDrawalHistory.class);
        // 605 points give 60.5 Rs; a fixed 5.0 Rs charge leaves 55.5 Rs, unlike the percentage
        // charge of type 1.
        assertEquals("TXN1000 Pending 55.5 Rs 5.0 Rs", request(row(history.rec_with, 3, 0)));
    }

    @Test
    public void aServerErrorOnTheNumberOrARequestShowsErrorAndHidesTheLoader() throws Exception {
        MainActivity main = logIn("9123456780", "ravi1234");
        Fragment_Wallet wallet = tap(main, main.findViewById(R.id.btwallet), Fragment_Wallet.class);
        row(wallet.rec_wallet, 3, 1).performClick();
        ((EditText) wallet.dialog.findViewById(R.id.number)).setText("9123456780");
        String origin = System.getProperty("api.origin");
        // Saving against the /down origin yields the Error dialog, and MainActivity's static
        // loader must be hidden again afterwards.
        System.setProperty("api.origin", origin + "/down");
        wallet.dialog.findViewById(R.id.save).performClick();
        awaitDialog("Error");
        assertEquals(View.GONE, MainActivity.loader.getVisibility());
        // With the origin restored the same dialog saves successfully, so an error leaves it
        // usable.
        System.setProperty("api.origin", origin);
        wallet.dialog.findViewById(R.id.save).performClick();
        awaitDialog("Number Saved");
        Fragment_WithDrawal form = tap(main, row(wallet.rec_wallet, 3, 1), Fragment_WithDrawal.class);
        form.ruppe.setText("200");
        System.setProperty("api.origin", origin + "/down");
        form.btsub.performClick();
        awaitDialog("Error");
        // A failed request keeps the form in the container and hides the loader.
        assertSame(form, shown(main));
        assertEquals(View.GONE, MainActivity.loader.getVisibility());
    }

    @Test
    public void historyListsEachRequest() throws Exception {
        MainActivity main = logIn("9876543210", "asha1234");
        Fragment_Wallet wallet = tap(main, main.findViewById(R.id.btwallet), Fragment_Wallet.class);
        Fragment_WithDrawalHistory history = tap(main, wallet.btwithdrawal, Fragment_WithDrawalHistory.class);
        // Two seeded requests; row 0 is the rejected one, which also shows its date and a reason.
        View rejected = row(history.rec_with, 2, 0);
        assertEquals("TXN0999 Rejected 20.00 Rs 0.40 Rs", request(rejected));
        assertEquals("2026-01-20 18:05:00 Number not reachable", text(rejected, R.id.date) + " " + text(rejected, R.id.reason));
        // A successful request shows a zero charge.
        assertEquals("TXN0998 Success 30.00 Rs 0.00 Rs", request(row(history.rec_with, 2, 1)));
    }
}
