package com.belberen.ryukwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app, as a phone's launcher would, with Robolectric as the host: resolves
 * the MAIN/LAUNCHER activity from the manifest, starts and shows it, lets Glide's thumbnail loads finish
 * and writes what the screen shows to target/screen.png. Not a test: run it with mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // asSubclass throws if the declared class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().visible().get();
        View screen = activity.getWindow().getDecorView();

        // Polls at most 100 times, 50 ms apart, about 5 s. It then draws whatever is shown. Glide
        // decodes off the main thread, so the sleep gives it time, and idling delivers the results
        // posted to the main looper.
        for (int i = 0; i < 100 && !thumbnailsLoaded(screen); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // createBitmap throws if layout left the window at zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    private static boolean thumbnailsLoaded(View view) {
        // Views with id item must be ImageViews. They count as loaded only once they hold a
        // BitmapDrawable; null or any other drawable means not yet.
        if (view.getId() == R.id.item) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
        }
        // A leaf without that id counts as loaded, so a screen with no thumbnails returns true at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!thumbnailsLoaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }
}
