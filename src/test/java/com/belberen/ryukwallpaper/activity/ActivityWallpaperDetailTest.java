/*
 * Robolectric tests of ActivityWallpaperDetail opened with a FOLDER_NAME extra. They cover the
 * slide count, the missing-folder toast, Prev/Next limits with the interstitial cadence, the
 * favourite heart kept in WallpaperDatabaseHelper, sharing, and the handoff to
 * ActivitySetWallpaper. adLogs is package-visible, so ActivityMainTest reuses it.
 */
package com.belberen.ryukwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.database.WallpaperDatabaseHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

@RunWith(RobolectricTestRunner.class)
public class ActivityWallpaperDetailTest {

    static ActivityWallpaperDetail open(String folderName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWallpaperDetail.class)
                .putExtra("FOLDER_NAME", folderName);
        return Robolectric.buildActivity(ActivityWallpaperDetail.class, intent).setup().visible().get();
    }

    /**
     * Counts log entries under AbenkAdmob.TAG whose message starts with the prefix. A prefix match
     * is needed because load and banner calls append the ad unit id after the method name.
     */
    static long adLogs(String message) {
        return ShadowLog.getLogsForTag(AbenkAdmob.TAG).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    private static String count(ActivityWallpaperDetail activity) {
        return ((TextView) activity.findViewById(R.id.textCount)).getText().toString();
    }

    /**
     * Returns the resource the menuHome icon was created from, which tells the outline ic_favorite
     * from the filled ic_favorite_fill.
     */
    private static int heart(ActivityWallpaperDetail activity) {
        FloatingActionButton menuHome = activity.findViewById(R.id.menuHome);
        return shadowOf(menuHome.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensTheSetOfTheWallpaperOrSaysItsFolderIsMissing() {
        ActivityWallpaperDetail activity = open("Ryuk1.jpg");
        // Ryuk1.jpg maps to a set of three images, so the counter starts at 1/3. Opening the
        // screen logs one banner.
        assertEquals("1/3", count(activity));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.image_slider)).getAdapter().getCount());
        assertEquals(1, adLogs("showBannerAd"));

        open("Ryuk9.jpg");
        // The expected toast names the folder without its .jpg extension.
        assertEquals("Folder Ryuk9 tidak ada di assets.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPrevPageStopAtTheEndsAndEvery20thTapShowsAnInterstitial() {
        ActivityWallpaperDetail activity = open("Ryuk1.jpg");
        ViewPager pager = activity.findViewById(R.id.image_slider);
        // Three Next taps from page 0 stop at the last index, 2. The third tap is ignored rather
        // than wrapping around.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.menuNext).performClick();
        assertEquals("3/3", count(activity));
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.menuPrev).performClick();
        assertEquals("2/3", count(activity));
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < 2; i++) activity.findViewById(R.id.menuPrev).performClick();
        assertEquals("1/3", count(activity));
        assertEquals(0, pager.getCurrentItem());

        // So far there have been 3 Next + 1 Prev + 2 Prev = 6 taps. The loop adds 13 to reach 19
        // with no ad. The 20th tap, a Prev, logs the first interstitial, so both buttons feed one
        // counter.
        for (int i = 6; i < 19; i++) activity.findViewById(R.id.menuNext).performClick();
        assertEquals(0, adLogs("showInterstitialAd"));
        activity.findViewById(R.id.menuPrev).performClick();
        assertEquals(1, adLogs("showInterstitialAd"));
    }

    @Test
    public void menuHomeTogglesTheFavouriteAndADetailShowsTheStoredState() {
        ActivityWallpaperDetail activity = open("Ryuk1.jpg");
        WallpaperDatabaseHelper helper = new WallpaperDatabaseHelper(activity);
        assertEquals(R.drawable.ic_favorite, heart(activity));

        // The first tap stores a row keyed by the file name and fills the heart.
        activity.findViewById(R.id.menuHome).performClick();
        assertEquals(1, helper.getFavRow("Ryuk1.jpg").size());
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_fill, heart(activity));

        // A new detail reads the stored state, so Ryuk1.jpg opens filled and Ryuk2.jpg, never
        // stored, opens outlined.
        ActivityWallpaperDetail reopened = open("Ryuk1.jpg");
        assertEquals(R.drawable.ic_favorite_fill, heart(reopened));
        assertEquals(R.drawable.ic_favorite, heart(open("Ryuk2.jpg")));

        reopened.findViewById(R.id.menuHome).performClick();
        assertEquals(0, helper.getFavRow("Ryuk1.jpg").size());
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, heart(reopened));
    }

    @Test
    public void menuShareSavesTheShownImageAndSendsItThroughTheFileProvider() {
        ActivityWallpaperDetail activity = open("Ryuk1.jpg");
        // Share writes the shown image to images/image.png under external storage. It then sends
        // ACTION_SEND with a content URI under R.string.authority and text ending in the app's
        // details?id= query.
        activity.findViewById(R.id.menuShare).performClick();

        File image = new File(Environment.getExternalStorageDirectory(), "images/image.png");
        assertTrue(image.length() > 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getString(R.string.authority), uri.getAuthority());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.belberen.ryukwallpaper"));
    }

    @Test
    public void menuSetOpensTheShownImageAndItsButtonSetsItAsTheWallpaper() {
        ActivityWallpaperDetail activity = open("Ryuk1.jpg");
        // After one Next the second image is shown, so menuSet passes ryuk1_b.jpg with folder
        // Ryuk1.
        activity.findViewById(R.id.menuNext).performClick();
        activity.findViewById(R.id.menuSet).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("ryuk1_b.jpg", intent.getStringExtra("IMAGE_URL"));
        assertEquals("Ryuk1", intent.getStringExtra("IMAGE_PATH"));

        ActivitySetWallpaper setWallpaper = Robolectric.buildActivity(ActivitySetWallpaper.class, intent).setup().visible().get();
        setWallpaper.findViewById(R.id.buttonSet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap read back for FLAG_SYSTEM must be 120 by 200 pixels, and the success toast
        // must show.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(setWallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(120, wallpaper.getWidth());
        assertEquals(200, wallpaper.getHeight());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
