/*
 * A JUnit rule plus the static steps shared by every UI test here. Before each test it starts
 * StubBackend and publishes its port through the api.origin system property. After the test it
 * clears that property and stops the backend, which undoes any re-seed or /down suffix a test
 * applied. The helpers all drive the Robolectric main looper. idleUntil is the common wait; logIn,
 * next, tap, row and awaitDialog wrap it around a click or a list, so replies from the backend's
 * threads are handled before a test asserts.
 */
package com.ralderel.latestnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Utils.PreferenceHelper;
import com.ralderel.latestnew.activity.LoginActivity;
import com.ralderel.latestnew.activity.MainActivity;
import com.ralderel.latestnew.backend.StubBackend;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Gives the device an ANDROID_ID, as the start does, runs the stub backend for a test and points
 * the app's URLs at it through "api.origin". Also holds the steps the tests share.
 */
public class StubServer extends ExternalResource {

    /**
     * seed() replaces this field, so always read the current value; TasksTest synchronizes on it
     * around steps that must finish before a reply.
     */
    public StubBackend backend;

    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        // Written before onCreate runs again so the app's startup code can read this id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        app.onCreate();
        // Port 0 is passed, and the port used in the origin is the one the backend reports back.
        backend = StubBackend.start(0);
        System.setProperty("api.origin", "http://127.0.0.1:" + backend.port());
    }

    @Override
    protected void after() {
        // Clearing the property here also drops any /down suffix a test appended.
        System.clearProperty("api.origin");
        backend.stop();
    }

    /** Serves this seed text in place of the stub's own. */
    public void seed(String json) throws IOException {
        // The old backend is stopped first; the new one reports its own port, so api.origin is
        // rewritten and any earlier suffix is dropped.
        backend.stop();
        // The seed text is written to a temporary file because the backend is started from a file
        // path.
        backend = StubBackend.start(0, Files.writeString(Files.createTempFile("seed", ".json"), json));
        System.setProperty("api.origin", "http://127.0.0.1:" + backend.port());
    }

    /** Runs the main looper until the condition holds (replies land there); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the backend answers on real threads while the looper is
        // only advanced by hand.
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Replies are posted to the main looper; idling runs them, and the short sleep gives
            // the backend's threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Grants READ_PHONE_STATE, as the start does, and runs MainActivity. */
    public static MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Grants READ_PHONE_STATE, logs in through LoginActivity and runs the MainActivity it opens, once its setup replies are stored. */
    public static MainActivity logIn(String number, String password) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.number)).setText(number);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The login reply starts MainActivity; next waits for that start and builds the activity
        // from its intent.
        MainActivity main = next(login, MainActivity.class);
        // MainActivity's setup replies land in preferences; all three keys, spelled as the app
        // stores them, must exist before a test opens screens that read them.
        idleUntil(() -> PreferenceHelper.contains("isAcitve") && PreferenceHelper.contains("referral_msg")
                && PreferenceHelper.contains("install_msg"));
        return main;
    }

    /** Waits until the activity starts another of the given type, then runs that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued, so the get below consumes exactly the one waited for.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if some other activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Fragment shown(MainActivity main) {
        // The fragment in the container view, or null before any has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the view, idles, and waits for a resumed fragment of the type in the container. */
    public static <T extends Fragment> T tap(MainActivity main, View view, Class<T> type) throws InterruptedException {
        view.performClick();
        // One idle runs the click's fragment transaction before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Requiring isResumed as well as the type makes sure the new fragment's view and lifecycle
        // are ready before it is returned.
        idleUntil(() -> type.isInstance(shown(main)) && shown(main).isResumed());
        return type.cast(shown(main));
    }

    public static Fragment tap(MainActivity main, int id) throws InterruptedException {
        // With Fragment as the type, this waits for any resumed fragment in the container.
        return tap(main, main.findViewById(id), Fragment.class);
    }

    public static Fragment back(MainActivity main) {
        // The back key goes to the shown fragment's view rather than through the activity; after
        // one idle the method returns whatever the container shows, without waiting for replies.
        shown(main).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** Waits for the list's adapter to hold count rows, lays the list out and returns row n. */
    public static View row(RecyclerView list, int count, int n) throws InterruptedException {
        // The count must match exactly; a list that never reaches it times out.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Row n must fall within the laid-out height, or its view holder is null.
        return laidOut(list).findViewHolderForAdapterPosition(n).itemView;
    }

    public static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView binds no view holders; an exact 1080
        // width and at most 1920 height bound how many rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest dialog's message, "" when there is none. */
    public static String message() {
        // No dialog at all, or a dialog whose layout has no android.R.id.message, both give "".
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    public static void awaitDialog(String message) throws InterruptedException {
        // Waits until the latest dialog shows exactly this text; an earlier dialog with other text
        // does not satisfy it.
        idleUntil(() -> message.equals(message()));
    }
}
