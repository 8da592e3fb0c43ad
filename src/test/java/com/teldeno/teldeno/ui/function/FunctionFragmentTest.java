/*
 * Verifies that each of the three entries on the home tab starts its own control activity with the
 * fade_in enter animation. A second tap, made right after the first with no clock advance, must
 * start nothing.
 */
package com.teldeno.teldeno.ui.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.teldeno.teldeno.MainActivity;
import com.teldeno.teldeno.MainActivityTest;
import com.teldeno.teldeno.R;
import com.teldeno.teldeno.ui.function.heatedBattery.HeatedBatteryControlActivity;
import com.teldeno.teldeno.ui.function.heatedClothes.HeatedClothesControlActivity;
import com.teldeno.teldeno.ui.function.heatedshoes.HeatedShoesControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FunctionFragmentTest {

    @Test
    public void eachEntryOpensItsScreenOnceWithinTheDebounce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = MainActivityTest.openTab(activity, R.id.navigation_home).requireView();
        ShadowActivity shadow = shadowOf(activity);
        // entries and screens are parallel arrays, so index i pairs a button id with the activity
        // that button must start.
        int[] entries = {R.id.goToHeatedShoesPage, R.id.goToClothesPage, R.id.goToBatteryPage};
        Class<?>[] screens = {HeatedShoesControlActivity.class, HeatedClothesControlActivity.class,
                HeatedBatteryControlActivity.class};
        for (int i = 0; i < entries.length; i++) {
            root.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so the later null check sees
            // only what the second tap started.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());

            // No looper idling or clock advance separates the two taps, so both land at the same
            // instant under Robolectric.
            root.findViewById(entries[i]).performClick();
            assertNull(shadow.getNextStartedActivity());
        }
    }
}
