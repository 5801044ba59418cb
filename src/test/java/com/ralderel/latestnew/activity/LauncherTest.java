/*
 * Follows the calculator's settings key to the dashboard. The click must start MainActivity, and
 * that activity, built from the recorded intent, must show Fragment_MoreBonus.
 */
package com.ralderel.latestnew.activity;

import static com.ralderel.latestnew.StubServer.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralderel.latestnew.Fragment.Fragment_MoreBonus;
import com.ralderel.latestnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void settingsKeyOpensTheDashboard() {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        home.findViewById(R.id.etSetting).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Runs pending main-thread work, such as a committed fragment transaction, before the
        // shown fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof Fragment_MoreBonus);
    }
}
