/*
 * Robolectric tests of the main screen. They cover the wallpaper grid, its tap-to-detail flow and
 * interstitial cadence, the favourites fragment opened from the menu, and AdapterWallpaperRecent's
 * number shortening. Ad calls are counted through ActivityWallpaperDetailTest.adLogs, and rows are
 * clicked through tap.
 */
package com.belberen.ryukwallpaper.activity;

import static com.belberen.ryukwallpaper.activity.ActivityWallpaperDetailTest.adLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.adapter.AdapterWallpaperRecent;
import com.belberen.ryukwallpaper.database.WallpaperDatabaseHelper;
import com.belberen.ryukwallpaper.model.ItemWallpaperFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Clicks the row's R.id.item view, then advances the main looper by 500 ms of simulated time
     * so posted and delayed work runs. Returns the next activity the screen started, or null if
     * none started.
     */
    private static Intent tap(ActivityMain activity, View item) {
        item.findViewById(R.id.item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheMainWallpapersAndEvery4thTapOpensTheDetailWithAnInterstitial() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("Ryuk1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_cat)).getText().toString());
        assertEquals("Ryuk2", ((TextView) list.getChildAt(1).findViewById(R.id.txt_cat)).getText().toString());

        // Each of three taps on Ryuk2 opens the detail with the file name as FOLDER_NAME. The
        // fourth tap overall, here on Ryuk1, logs the interstitial, so the count is not kept per
        // row.
        for (int i = 0; i < 3; i++) {
            Intent intent = tap(activity, list.getChildAt(1));
            assertEquals(ActivityWallpaperDetail.class.getName(), intent.getComponent().getClassName());
            assertEquals("Ryuk2.jpg", intent.getStringExtra("FOLDER_NAME"));
        }
        assertEquals(0, adLogs("showInterstitialAd"));
        tap(activity, list.getChildAt(0));
        assertEquals(1, adLogs("showInterstitialAd"));
    }

    @Test
    public void favouritesScreenListsTheStoredOnesOpensThemAndIsCurrentAfterResume() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup().visible();
        ActivityMain activity = controller.get();
        WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(activity);
        // The rows are stored before the menu opens, so the fragment's first onResume already
        // loads both.
        helper.AddtoFavorite(new ItemWallpaperFavourite("Ryuk1.jpg"));
        helper.AddtoFavorite(new ItemWallpaperFavourite("Ryuk2.jpg"));

        shadowOf(activity).clickMenuItem(R.id.menuFavourite);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = activity.findViewById(R.id.recyclerViewFavourite);
        assertEquals(2, favourites.getChildCount());

        Intent intent = tap(activity, favourites.getChildAt(0));
        assertEquals(ActivityWallpaperDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ryuk1.jpg", intent.getStringExtra("FOLDER_NAME"));

        // Pausing first lets the later resume reach the fragment's onResume. Tapping menuHome on
        // the Ryuk1.jpg detail removes that stored favourite, so the reload shows one row.
        controller.pause();
        Robolectric.buildActivity(ActivityWallpaperDetail.class, intent).setup().get()
                .findViewById(R.id.menuHome).performClick();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, favourites.getChildCount());

        // Back pops the fragment transaction, so the favourites RecyclerView leaves the view tree.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.recyclerViewFavourite));
    }

    @Test
    public void coolNumberFormatShortensThousandsAndMillions() {
        // Numbers below 1000 stay as they are. 1500 becomes 1.5K, and a round million drops the
        // decimal to give 1M.
        assertEquals("999", AdapterWallpaperRecent.coolNumberFormat(999));
        assertEquals("1.5K", AdapterWallpaperRecent.coolNumberFormat(1500));
        assertEquals("1M", AdapterWallpaperRecent.coolNumberFormat(1000000));
    }
}
