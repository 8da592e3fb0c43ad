/*
 * Tests the My tab of MainActivity: the language drop-down, the version row that opens an app
 * store, and the social icons. Each test builds MainActivity and opens the dashboard tab through
 * MainActivityTest.openTab; click taps a view and returns the intent it started. choose picks a
 * language, expects the activity to finish and start itself again, then rebuilds it from that
 * intent and reopens the tab so later lookups see the restarted screen.
 */
package com.teldeno.teldeno.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldeno.teldeno.MainActivity;
import com.teldeno.teldeno.MainActivityTest;
import com.teldeno.teldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * choose replaces activity, together with root, after each restart.
     */
    private MainActivity activity;
    private View root;

    @Before
    public void openMyTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = MainActivityTest.openTab(activity, R.id.navigation_dashboard).requireView();
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Chooses a language in the drop-down and returns the MainActivity it restarts. */
    private MainActivity choose(int option) {
        root.findViewById(R.id.languageContainer).performClick();
        // The arrow label reads ^ while the popup is open and v after a choice.
        assertEquals("^", ((TextView) root.findViewById(R.id.languageSwitchImage)).getText().toString());
        // The popup is taken from the application shadow, which records the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        assertEquals("v", ((TextView) root.findViewById(R.id.languageSwitchImage)).getText().toString());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent is replayed into a new activity, so the saved language applies to its
        // fresh resources.
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        root = MainActivityTest.openTab(activity, R.id.navigation_dashboard).requireView();
        return activity;
    }

    private static String homeTitle(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.navigation_home).getTitle().toString();
    }

    @Test
    public void languageChoiceIsSavedAndShownAfterTheRestart() {
        // Robolectric's default English locale gives the English title before any choice.
        assertEquals("Function", homeTitle(activity));

        assertEquals("功能", homeTitle(choose(R.id.optionChinese)));
        // The Chinese choice is stored as zh under language_key in the default shared preferences.
        assertEquals("zh", PreferenceManager.getDefaultSharedPreferences(activity).getString("language_key", null));
        // The first child of the language container is its label, now in Chinese.
        assertEquals("语言", ((TextView) ((ViewGroup) root.findViewById(R.id.languageContainer)).getChildAt(0))
                .getText().toString());

        // Switching back stores en and restores the English title.
        assertEquals("Function", homeTitle(choose(R.id.optionEnglish)));
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(activity).getString("language_key", null));
    }

    @Test
    public void versionRowOpensTheBrandStoreElseGooglePlayElseToasts() {
        // A Xiaomi manufacturer plus a registered market activity that answers VIEW on the market
        // scheme makes the row target that store's package.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName store = new ComponentName("com.xiaomi.market", "com.xiaomi.market.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, market);
        Intent brand = click(R.id.versionUpdate);
        // The row asks for this app's package id in a market details URI, addressed to the store's
        // package.
        assertEquals("market://details?id=com.teldeno.teldeno", brand.getDataString());
        assertEquals("com.xiaomi.market", brand.getPackage());

        // With vivo and no store activity of its own registered, the row falls back to the Google
        // Play web page.
        ShadowBuild.setManufacturer("vivo");
        assertEquals("https://play.google.com/store/apps/details?id=com.teldeno.teldeno",
                click(R.id.versionUpdate).getDataString());

        // checkActivities makes starting an unresolvable intent throw, and the row then shows the
        // store-not-found toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        root.findViewById(R.id.versionUpdate).performClick();
        assertEquals(activity.getString(R.string.应用市场未找到), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socialIconsOpenTheirPages() {
        // icons and urls are parallel arrays, so index i pairs an icon with its page.
        int[] icons = {R.id.tiwtter, R.id.facebook, R.id.youtube, R.id.instagram};
        String[] urls = {"https://x.com/examplebrand", "https://www.facebook.com/examplebrand",
                "https://www.youtube.com/@examplebrand", "https://www.instagram.com/examplebrand"};
        for (int i = 0; i < icons.length; i++) {
            Intent page = click(icons[i]);
            // Each icon must open a VIEW intent on its page URL.
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(urls[i], page.getDataString());
        }
    }
}
