/*
 * Opens SettingActivity the way a user does: the calculator's settings key, then the dashboard's
 * Settings button. It checks that each choice is stored in PreferenceManager under its key and
 * that the calculator applies the stored choices on resume. It also checks that reopening the
 * screen shows those choices as selected.
 */
package com.ralderel.latestnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;

import com.ralderel.latestnew.R;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.Utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public StubServer server = new StubServer();

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** The calculator's settings key, then the dashboard's Settings button. */
    private static SettingActivity open(HomeActivity2 home) {
        // Each screen is built from the intent the previous one started, since Robolectric only
        // records started activities and does not launch them.
        tap(home, R.id.etSetting);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the dashboard's pending main-thread work before its Settings button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.btSetting);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void choicesAreStoredAndTheCalculatorAppliesThemOnResume() {
        ActivityController<HomeActivity2> controller = Robolectric.buildActivity(HomeActivity2.class).setup();
        HomeActivity2 home = controller.get();
        SettingActivity settings = open(home);
        // Picks theme button 3, white text, 14 digits and sound choice c, then presses back, which
        // finishes the screen.
        tap(settings, R.id.btn3, R.id.btnTextWhite, R.id.rb14, R.id.rb_c, R.id.ivBack);
        assertTrue(settings.isFinishing());

        // The calculator reads the stored choices on resume. Theme button 3 gives the btn_2
        // drawables, _n for number keys and _op for operators. The other choices give white text,
        // a limit of 14 and the keyboard sound.
        controller.pause().resume();
        assertEquals(R.drawable.btn_2_n, shadowOf(home.btn7.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_2_op, shadowOf(home.btnPlus.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, home.btn7.getCurrentTextColor());
        assertEquals("14", home.display_digit_limit);
        assertEquals("keyboard", home.currentSound);
    }

    @Test
    public void eachChoiceIsStoredUnderItsKeyAndShownOnReopen() {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        SettingActivity settings = open(home);
        // rb12 is tapped after rb14, so the later choice, 12, is stored. Theme button 12 stores
        // 11, and rb_b stores default.
        tap(settings, R.id.btn12, R.id.btnTextBlack, R.id.rb14, R.id.rb12, R.id.rb_b);
        PreferenceManager prefs = new PreferenceManager(settings);
        assertEquals("11", prefs.getString("theme"));
        assertEquals("black", prefs.getString("color"));
        assertEquals("12", prefs.getString("digit"));
        assertEquals("default", prefs.getString("sound"));
        // rb_a stores no.
        tap(settings, R.id.rb_a);
        assertEquals("no", prefs.getString("sound"));

        settings = open(home);
        // A freshly opened screen shows the stored digit and sound choices checked, and the chosen
        // theme button filled with toolbar5.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb12)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_a)).isChecked());
        Button chosen = settings.findViewById(R.id.btn12);
        assertEquals(settings.getColor(R.color.toolbar5), ((android.graphics.drawable.ColorDrawable) chosen.getBackground()).getColor());
    }
}
