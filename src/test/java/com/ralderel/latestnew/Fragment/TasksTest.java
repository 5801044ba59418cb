/*
 * Robolectric tests that log in against the stub backend, open the tasks screen and drive its
 * three tiles (install, video, impression) through their sub-screens. They check dialogs,
 * counters, stored preferences and which fragment the container ends on. Each test gets a fresh
 * backend from the StubServer rule, and may first re-seed it with literal edits to the seed file.
 * StubServer's tap and row helpers click and then wait for the next resumed fragment or a
 * populated list, so every assertion runs after the backend's reply has been handled. Counters
 * read after a post show the backend's updated totals, so each test reopens a screen to see them.
 */
package com.ralderel.latestnew.Fragment;

import static com.ralderel.latestnew.StubServer.back;
import static com.ralderel.latestnew.StubServer.laidOut;
import static com.ralderel.latestnew.StubServer.logIn;
import static com.ralderel.latestnew.StubServer.message;
import static com.ralderel.latestnew.StubServer.row;
import static com.ralderel.latestnew.StubServer.shown;
import static com.ralderel.latestnew.StubServer.tap;
import static com.ralderel.latestnew.StubServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Starts a fresh stub backend before each test and stops it after, so seed edits and "/down"
     * origins made in one test never reach the next.
     */
    @Rule
    public StubServer server = new StubServer();
    MainActivity main;

    /**
     * The adView container holds the ad view as its first child; tests check that child's class to
     * see which ad library was chosen, and tap it to stand for an ad click.
     */
    static View banner(Fragment f) {
        return ((ViewGroup) f.getView().findViewById(R.id.adView)).getChildAt(0);
    }

    /**
     * Joins the three counter labels with single spaces, so one assertEquals covers total, success
     * and pending; the labels carry their own prefixes such as "Total Offer:".
     */
    static String counts(Fragment f) {
        return text(f.getView(), R.id.total_credit) + " " + text(f.getView(), R.id.tvsuc) + " " + text(f.getView(), R.id.tvpending);
    }

    /**
     * Lays the list out and returns the resource id that the first row's image drawable was
     * created from; Robolectric reports -1 when the drawable did not come from a resource, which
     * lets the impression test tell a loaded photo from the launcher icon.
     */
    static int photo(RecyclerView list) {
        return shadowOf(((ImageView) laidOut(list).findViewHolderForAdapterPosition(0).itemView).getDrawable()).getCreatedFromResId();
    }

    /**
     * Edits come in pairs (target, replacement) applied in the order given, and every occurrence
     * of a target is replaced; an odd count throws on the missing replacement. For example,
     * useSeed("\"admob\"", "\"fb\"") turns every quoted admob into a quoted fb before the backend
     * restarts.
     */
    void useSeed(String... edits) throws Exception {
        // The path is resolved against the working directory the tests run in.
        String seed = Files.readString(Paths.get("stubs/backend/seed.json"));
        for (int i = 0; i < edits.length; i += 2) {
            seed = seed.replace(edits[i], edits[i + 1]);
        }
        // Restarts the backend on the edited text and re-points api.origin at its new port; tests
        // call this before logIn, so the login and setup replies already come from the edited
        // seed.
        server.seed(seed);
    }

    @Test
    public void tilesFollowEnableFlagsAndDayTotals() throws Exception {
        // Video is switched off and the install day total is set to 0; the install tile still
        // shows, but tapping it only reports that the day is over.
        useSeed("\"is_video_enable\": \"enable\"", "\"is_video_enable\": \"disable\"", "\"total_click\": \"5\"", "\"total_click\": \"0\"");
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        assertEquals(View.VISIBLE, tasks.install.getVisibility());
        assertEquals(View.GONE, tasks.video.getVisibility());
        assertEquals(View.VISIBLE, tasks.impression.getVisibility());
        tasks.install.performClick();
        assertEquals("Your tasks for today is over for this option", message());
        // The refusal keeps the tasks fragment in the container instead of opening the install
        // screen.
        assertSame(tasks, shown(main));
    }

    @Test
    public void videoWatchedPostsVideoAndShowsNewCounts() throws Exception {
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        Fragment_VideoTask video = tap(main, tasks.video, Fragment_VideoTask.class);
        assertEquals("Total Offer:5 Your Success Offer:0 Pending Offer:5", counts(video));
        // Fully qualified because the imported AdView is the com.facebook.ads one; with the
        // default seed the video screen carries the Google Mobile Ads banner.
        assertTrue(banner(video) instanceof com.google.android.gms.ads.AdView);
        video.video.performClick();
        // The video button opens an AlertDialog; tapping its positive button posts the view and
        // lands back on the tasks screen.
        View watch = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        tasks = tap(main, watch, Fragment_Tasks.class);
        assertEquals("Successfull !", message());
        // The balance is the value stored from the reply, not one computed in the test.
        assertEquals("1203", PreferenceHelper.getString("balance", ""));
        video = tap(main, tasks.video, Fragment_VideoTask.class);
        // Reopening fetches fresh counts: one success, and pending down from 5 to 4.
        assertEquals("Total Offer:5 Your Success Offer:1 Pending Offer:4", counts(video));
    }

    @Test
    public void impressionPhotosFlipAndATapPostsImpression() throws Exception {
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        Fragment_ImpressionTask impression = tap(main, tasks.impression, Fragment_ImpressionTask.class);
        // The impression screen uses its own labels, with a space after each colon; the default
        // seed gives ten offers.
        assertEquals("Total Offer: 10 Your Success Offer: 0 Pending Offer: 10",
                impression.total.getText() + " " + impression.done.getText() + " " + impression.remain.getText());
        RecyclerView photos = impression.recycler_view;
        // Waits until all eight photo rows are in the adapter before inspecting row 0.
        row(photos, 8, 0);
        // Row 0 first shows a loaded image, so its drawable has no resource id (-1).
        StubServer.idleUntil(() -> photo(photos) == -1);
        assertEquals(8, photos.getAdapter().getItemCount());
        // Advancing the main looper clock by 15 s lets the timed flip run, after which row 0 shows
        // the launcher icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(R.mipmap.ic_launcher, photo(photos));
        // Tapping row 3 posts the impression and lands back on tasks with the success dialog.
        tasks = tap(main, row(photos, 8, 3), Fragment_Tasks.class);
        assertEquals("Successfull !", message());
        impression = tap(main, tasks.impression, Fragment_ImpressionTask.class);
        assertEquals("Your Success Offer: 1", impression.done.getText().toString());
    }

    @Test
    public void aServerErrorOnAnImpressionShowsErrorAndReturnsToTasks() throws Exception {
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        Fragment_ImpressionTask impression = tap(main, tasks.impression, Fragment_ImpressionTask.class);
        View photo = row(impression.recycler_view, 8, 3);
        // Appending /down to the origin makes the request fail so the error path runs; the rule's
        // after() clears the property, so the test does not restore it.
        System.setProperty("api.origin", System.getProperty("api.origin") + "/down");
        // Even on failure the screen returns to tasks, so the wait still names Fragment_Tasks.
        tap(main, photo, Fragment_Tasks.class);
        assertEquals("Error", message());
    }

    @Test
    public void leavingATaskBeforeItsReplyKeepsTheScreenLeftTo() throws Exception {
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        Fragment_VideoTask video = tap(main, tasks.video, Fragment_VideoTask.class);
        // Opens the watch dialog. The positive click and the back press that follow run in one
        // block holding the backend's monitor, so the back press happens before the reply can be
        // produced.
        video.video.performClick();
        // the server answers once the user has gone back
        synchronized (server.backend) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling inside the block runs the click's main-thread work, so the request has
            // already gone out when back is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            tasks = (Fragment_Tasks) back(main);
        }
        // After the monitor is released the reply arrives; today_video being stored shows it was
        // handled.
        StubServer.idleUntil(() -> "1".equals(PreferenceHelper.getString("today_video", "")));
        // The late reply must not move the container away from the tasks screen the user went back
        // to.
        assertSame(tasks, shown(main));
        Fragment_ImpressionTask impression = tap(main, tasks.impression, Fragment_ImpressionTask.class);
        View photo = row(impression.recycler_view, 8, 3);
        // Same order for an impression: the tap and the back press both happen before the backend
        // can answer.
        synchronized (server.backend) {
            photo.performClick();
            tasks = (Fragment_Tasks) back(main);
        }
        StubServer.idleUntil(() -> "1".equals(PreferenceHelper.getString("today_impression", "")));
        assertSame(tasks, shown(main));
    }

    @Test
    public void installAdClickPostsInstallAndShowsNewCounts() throws Exception {
        main = logIn("9876543210", "asha1234");
        Fragment_Tasks tasks = tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        Fragment_InstallTask install = tap(main, tasks.install, Fragment_InstallTask.class);
        // The install screen's instruction text, checked before any click.
        assertEquals("Tap the ad below and install the app to earn points.", text(install.getView(), R.id.todaysoffer));
        assertEquals("Total Offer:5 Your Success Offer:0 Pending Offer:5", counts(install));
        // Tapping the ad view itself counts as the install click and posts it.
        tasks = tap(main, banner(install), Fragment_Tasks.class);
        assertEquals("Successfull !", message());
        install = tap(main, tasks.install, Fragment_InstallTask.class);
        assertEquals("Total Offer:5 Your Success Offer:1 Pending Offer:4", counts(install));
    }

    @Test
    public void facebookAdsOnEveryScreenAndNavigationGoesOn() throws Exception {
        // Every quoted admob in the seed becomes fb, and each screen below must then carry
        // com.facebook.ads.AdView.
        useSeed("\"admob\"", "\"fb\"");
        main = logIn("9876543210", "asha1234");
        tap(main, main.findViewById(R.id.bttask), Fragment_Tasks.class);
        // From the tasks screen iv1 opens the bonus screen, whose bttask leads back to tasks.
        Fragment_MoreBonus home = tap(main, main.findViewById(R.id.iv1), Fragment_MoreBonus.class);
        assertTrue(banner(home) instanceof AdView);
        Fragment_Tasks tasks = tap(main, home.bttask, Fragment_Tasks.class);
        assertTrue(banner(tasks) instanceof AdView);
        Fragment_VideoTask video = tap(main, tasks.video, Fragment_VideoTask.class);
        assertTrue(banner(video) instanceof AdView);
        video.video.performClick();
        View watch = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        tasks = tap(main, watch, Fragment_Tasks.class);
        // Posting still works with the other ad library: the video and install posts each store a
        // day count of 1.
        assertEquals("1", PreferenceHelper.getString("today_video", ""));
        Fragment_InstallTask install = tap(main, tasks.install, Fragment_InstallTask.class);
        tasks = tap(main, banner(install), Fragment_Tasks.class);
        assertEquals("1", PreferenceHelper.getString("today_click", ""));
        assertTrue(banner(tap(main, tasks.impression, Fragment_ImpressionTask.class)) instanceof AdView);
        // From the impression screen iv1 returns to tasks, and a second iv1 tap reaches the bonus
        // screen.
        tap(main, main.findViewById(R.id.iv1), Fragment_Tasks.class);
        home = tap(main, main.findViewById(R.id.iv1), Fragment_MoreBonus.class);
        Fragment_Wallet wallet = tap(main, home.btwallet, Fragment_Wallet.class);
        assertTrue(banner(wallet) instanceof AdView);
        Fragment_WithDrawal form = tap(main, row(wallet.rec_wallet, 3, 0), Fragment_WithDrawal.class);
        assertTrue(banner(form) instanceof AdView);
        // 200 is the smallest amount the form accepts, so submitting opens the history.
        form.ruppe.setText("200");
        assertTrue(banner(tap(main, form.btsub, Fragment_WithDrawalHistory.class)) instanceof AdView);
    }
}
