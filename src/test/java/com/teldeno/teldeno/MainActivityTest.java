/*
 * Checks under Robolectric that MainActivity's bottom navigation swaps the fragment shown in its
 * navigation host. It also provides openTab for other tests: select a tab, drain the main looper
 * so navigation commits, then read the host's primary navigation fragment.
 */
package com.teldeno.teldeno;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldeno.teldeno.ui.function.FunctionFragment;
import com.teldeno.teldeno.ui.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens a bottom tab of a started MainActivity and returns the fragment it shows. */
    public static Fragment openTab(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // Navigation commits its fragment transaction through the main looper, so without idling
        // the host would still report the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void tabsSwitchBetweenFunctionAndMyWithTheActionBarHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create, start and resume, so the action bar must already be hidden by then.
        assertFalse(activity.getSupportActionBar().isShowing());

        // The dashboard item hosts MyFragment and the home item hosts FunctionFragment, and
        // switching back shows that selection works both ways.
        assertTrue(openTab(activity, R.id.navigation_dashboard) instanceof MyFragment);
        assertTrue(openTab(activity, R.id.navigation_home) instanceof FunctionFragment);
    }
}
