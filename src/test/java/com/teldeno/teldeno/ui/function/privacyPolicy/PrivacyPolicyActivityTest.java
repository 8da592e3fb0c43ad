/*
 * Checks that PrivacyPolicyActivity gates launches on the is_privacy_accepted flag in
 * AppPreferences. Without the flag it shows the policy text and starts nothing until Agree is
 * tapped; the tap stores the flag, starts MainActivity and finishes the gate. With the flag
 * already stored, setup alone forwards to MainActivity.
 */
package com.teldeno.teldeno.ui.function.privacyPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.teldeno.teldeno.MainActivity;
import com.teldeno.teldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void firstStartShowsTheGateAndAgreeOpensMain() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy_content),
                ((TextView) activity.findViewById(R.id.tv_privacy_content)).getText().toString());
        // Nothing has started yet, because the gate waits for Agree.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_agree).performClick();

        // The agreement is stored, so the next launch skips the gate.
        assertTrue(activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .getBoolean("is_privacy_accepted", false));
        assertStartedMain(activity);
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // commit writes synchronously, so the flag is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("is_privacy_accepted", true).commit();
        assertStartedMain(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get());
    }

    private static void assertStartedMain(PrivacyPolicyActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The gate must finish itself, which removes it from the back stack under MainActivity.
        assertTrue(activity.isFinishing());
    }
}
