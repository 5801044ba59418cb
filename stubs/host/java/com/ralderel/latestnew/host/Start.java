/*
 * Plays the device under Robolectric and keeps its own stack of activity controllers in place of
 * the system's task, so activity order and lifecycle follow the code below rather than Android's.
 */
package com.ralderel.latestnew.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralderel.latestnew.App;
import com.ralderel.latestnew.Utils.MyFirebaseMessagingService;
import com.ralderel.latestnew.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: Robolectric is the device. Starts the stub backend, does what a user and the device
 * do (grants READ_PHONE_STATE, gives the device an ANDROID_ID), launches the manifest's launcher
 * activity and follows the activities that the app starts. The steps come from the system property
 * "steps", separated by spaces:
 * click:ID (click:ID=N clicks its child N), type:ID=TEXT (underscores in TEXT become spaces),
 * done:ID (the keyboard's Done), item:ID=N (taps row N of a list), dialog:positive|negative|neutral,
 * back, rotate, wait:MS, push:KEY=VALUE,... (a push message to the app's messaging service),
 * notification (taps the posted one), launch:ACTIVITY (starts activity.ACTIVITY by an explicit intent).
 * After each step it prints the texts on screen (activity, fragments, what each web view was last
 * given, the top activity's dialog, toast) and saves a PNG of the screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot = 0;

    @Test
    public void run() throws Exception {
        StubBackend backend = StubBackend.start(0);
        System.setProperty("api.origin", "http://127.0.0.1:" + backend.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A device has its own ANDROID_ID; here every run gets this one fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        app.onCreate();
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File[] earlier = new File("target/screens").listFiles();
            for (File png : earlier == null ? new File[0] : earlier) {
                png.delete();
            }
            open(launcher);
            show("start");
            String steps = System.getProperty("steps", "").trim();
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                perform(step);
                show(step);
            }
        } finally {
            backend.stop();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped before the new one is created, whereas
            // Android creates and resumes the new activity first and stops the covered one
            // afterwards.
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void perform(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String target = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        switch (verb) {
            case "click":
                View view = find(target);
                (value.isEmpty() ? view : ((ViewGroup) view).getChildAt(Integer.parseInt(value))).performClick();
                break;
            case "type":
                ((EditText) find(target)).setText(value.replace('_', ' '));
                break;
            case "done":
                ((TextView) find(target)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "item":
                RecyclerView list = (RecyclerView) find(target);
                // The list is measured at a fixed width of 1080 and at most 1920 in height before
                // the row is looked up, in place of the real screen that a device would measure it
                // against.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
                list.findViewHolderForAdapterPosition(Integer.parseInt(value)).itemView.performClick();
                break;
            case "dialog":
                Dialog dialog = ShadowDialog.getLatestDialog();
                int which = value.isEmpty() ? buttonOf(target) : 0;
                if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                    ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
                } else {
                    ((android.app.AlertDialog) dialog).getButton(which).performClick();
                }
                break;
            case "back":
                View focus = top().getWindow().getDecorView().findFocus();
                // Only a key-up event goes to the focused view, where a device sends key-down and
                // then key-up; when the view does not take it, the top activity's onBackPressed
                // runs.
                if (focus != null && focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                    break;
                }
                top().onBackPressed();
                break;
            case "rotate":
                Configuration config = new Configuration(top().getResources().getConfiguration());
                config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                stack.peek().configurationChange(config);
                break;
            case "push":
                Bundle message = new Bundle();
                for (String pair : arg.split(",")) {
                    message.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1).replace('_', ' '));
                }
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
                Notification posted = posted();
                System.out.println("  notification: " + posted.getChannelId() + " | " + posted.extras.get(Notification.EXTRA_TITLE) + " | " + posted.extras.get(Notification.EXTRA_TEXT));
                break;
            case "notification":
                posted().contentIntent.send();
                break;
            case "launch":
                open(new Intent().setClassName(top(), top().getPackageName() + ".activity." + target));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(target)));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static Notification posted() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static int buttonOf(String name) {
        return name.equals("negative") ? Dialog.BUTTON_NEGATIVE
                : name.equals("neutral") ? Dialog.BUTTON_NEUTRAL : Dialog.BUTTON_POSITIVE;
    }

    private View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = dialogOnTop();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /** Lets the app run (replies from the backend, posted work), then follows started and finished activities. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sixty rounds of idling with 10 ms sleeps bound how long replies from the backend can
        // take; work that arrives later shows only at a later step.
        for (int round = 0; round < 60; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Intent next;
            // Intents within the app's package are opened on this stack; intents to other packages
            // are only printed, where a device would start them in another app.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ComponentName component = next.getComponent();
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else {
                    System.out.println("  [intent out of the app] " + next);
                }
            }
            // A finishing top activity is popped and destroyed and the one below is restarted, as
            // the system does when the top of a task finishes.
            while (stack.size() > 1 && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().start().resume();
            }
            if (stack.size() > 1) {
                for (ActivityController<? extends Activity> below : stack) {
                    // At most one finishing activity below the top is destroyed per round, and the
                    // loop stops there because it has just removed an element from the deque it is
                    // iterating over.
                    if (below != stack.peek() && below.get().isFinishing()) {
                        stack.remove(below);
                        below.destroy();
                        break;
                    }
                }
            }
        }
    }

    private void show(String step) throws Exception {
        settle();
        Activity activity = top();
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  fragment: " + fragment.getClass().getSimpleName());
            }
        }
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = dialogOnTop();
        if (dialog != null) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_-]", "_")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getPath());
    }

    /** The latest dialog when it is showing and belongs to the activity on top, else null. */
    private Dialog dialogOnTop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context owner = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == top() ? dialog : null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // Robolectric draws no page: print what the web view was last given, its URL or its HTML's text.
            ShadowWebView web = shadowOf((WebView) view);
            String url = web.getLastLoadedUrl();
            String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            String shown = url != null && (html == null || url.equals(((WebView) view).getUrl())) ? url
                    : html == null ? "" : Html.fromHtml(html.replaceAll("(?is)<(style|script)\\b.*?</\\1>", ""),
                            Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("[\\s\\uFFFC]+", " ").trim();
            if (!shown.isEmpty()) {
                System.out.println(indent + nameOf(view) + "(web) " + shown);
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(hint) " + text.getHint() : "";
            if (!shown.isEmpty()) {
                String name = view.getId() > 0 && view.getResources() != null ? nameOf(view) : "";
                System.out.println(indent + name + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String nameOf(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
