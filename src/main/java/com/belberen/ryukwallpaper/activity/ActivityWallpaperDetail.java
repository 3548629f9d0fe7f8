/*
 * Shows a full-screen pager of wallpapers bundled in an asset folder named by the FOLDER_NAME
 * intent extra, with buttons to page, share, favourite and set the current image. onCreate strips
 * the extension from the extra, lists SubWallpaper/<name> into str_image, attaches the pager
 * adapter and wires the buttons, then opens the favourites helper and sets the heart icon. The
 * 1-based counter pos and the pager's current item move together through the next and previous
 * buttons. Counters for paging taps and back presses trigger interstitial ads at fixed intervals.
 */
package com.belberen.ryukwallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belberen.ryukwallpaper.GlideApp;
import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.database.WallpaperDatabaseHelper;
import com.belberen.ryukwallpaper.model.ItemWallpaperFavourite;
import com.belberen.ryukwallpaper.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class ActivityWallpaperDetail extends AppCompatActivity {

    public WallpaperDatabaseHelper wallpaperDatabaseHelper;
    /**
     * folder keeps the raw extra with its extension and is the key for favourite rows, while
     * FOLDER_NAME is the extension-free asset subfolder name.
     */
    String FOLDER_NAME, folder;
    /**
     * Starting page index; still 0 when getImage runs, because it is only read back from the pager
     * afterwards.
     */
    int position;
    FloatingActionButton menuNext, menuPrev, menuShare, menuSet, menuHome;
    /**
     * Asset file names of the current folder, in the order the pager shows them; stays null if the
     * folder is not found.
     */
    String[] str_image;
    TextView textCount;
    /**
     * 1-based page number shown in textCount, kept between 1 and str_image.length.
     */
    int pos;
    ViewPager viewPager;
    private WallpaperDatabaseHelper.DatabaseManager databaseManager;
    int next;
    /**
     * Shared tap counter for next and previous; reaching 20 shows an interstitial and resets it.
     */
    int COUNT = 0;
    AbenkAdmob abenkAdmob;
    InterstitialAd interstitialAd;
    Handler handler;
    SensorManager sensorManager;
    Boolean isDownloadAvailable = false;
    /**
     * Back-press counter; reaching 17 shows an interstitial instead of leaving.
     */
    int BACK_COUNT = 0;

    /**
     * Drops the last four characters, so "Nature.jpg" becomes "Nature"; a string shorter than four
     * characters throws StringIndexOutOfBoundsException.
     */
    private static String removeExtension(String s) {
        return s.substring(0, s.length() - 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        abenkAdmob = new AbenkAdmob(this, interstitialAd);
        abenkAdmob.loadInterstitialAd(getString(R.string.admob_interstitial));

        menuNext = findViewById(R.id.menuNext);
        menuPrev = findViewById(R.id.menuPrev);
        menuShare = findViewById(R.id.menuShare);
        menuSet = findViewById(R.id.menuSet);
        textCount = findViewById(R.id.textCount);
        menuHome = findViewById(R.id.menuHome);

        folder = getIntent().getStringExtra("FOLDER_NAME");
        FOLDER_NAME = removeExtension(folder);
        viewPager = findViewById(R.id.image_slider);
        // Leaves the pager in a fake drag, during which ViewPager takes touch events without
        // paging, so the buttons drive paging and pos stays in step.
        viewPager.beginFakeDrag();
        handler = new Handler();
        // Runs before the database helper exists; that is fine because the helper is only used
        // later, inside checkFav and the click listeners.
        getImage();


        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);
        databaseManager = WallpaperDatabaseHelper.DatabaseManager.INSTANCE;
        databaseManager.init(getApplicationContext());
        // Reads the item set by getImage, which is 0 here, so position stays 0.
        position = viewPager.getCurrentItem();
        // Must follow the helper creation just above, since checkFav queries it at once.
        checkFav();
    }

    /**
     * Lists the SubWallpaper asset directory and, only if FOLDER_NAME is one of its entries, fills
     * str_image, attaches the adapter and wires the buttons; otherwise it shows a toast and the
     * buttons get no listeners.
     */
    private void getImage() {

        try {
            String[] filelist = getAssets().list("SubWallpaper");
            if (Arrays.asList(filelist).contains(FOLDER_NAME)) {
                Log.d("ABENK", "EXIST");
                str_image = getAssets().list("SubWallpaper/" + FOLDER_NAME);
                ImagePagerAdapter mAdapter = new ImagePagerAdapter();
                viewPager.setAdapter(mAdapter);
                viewPager.setCurrentItem(position);
                initButton();
                if (Constant.SHOW_BANNER_DETAIL) {
                    LinearLayout layBanner = findViewById(R.id.ll_ads);
                    abenkAdmob.showBannerAd(this.getString(R.string.admob_banner), layBanner);

                }
            } else {
                Toast.makeText(this, "Folder " + FOLDER_NAME + " tidak ada di assets.", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the filled heart when the first favourite row for folder matches it and the outline
     * heart when there are no rows; any other result leaves the icon unchanged.
     */
    public void checkFav() {
        List<ItemWallpaperFavourite> itemWallpaperFavouriteList = wallpaperDatabaseHelper.getFavRow(folder);
        if (itemWallpaperFavouriteList.size() == 0) {
            menuHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        } else if (itemWallpaperFavouriteList.get(0).getImageUrl().equals(folder)) {
            menuHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
        }
    }

    private void initButton() {

        // Captured once, so the counter text always shows the length at setup time.
        final int length = str_image.length;
        pos = position + 1;
        textCount.setText(pos + "/" + length);

        menuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops pos at the last page; ViewPager clamps the requested item to its range
                // too, so on the last page a tap leaves both unchanged.
                if (pos != str_image.length) {
                    pos = pos + 1;
                }
                // Moves one page from the pager's actual item rather than from pos, so the two
                // stay aligned only while the buttons are the sole way to page.
                viewPager.setCurrentItem(getItemofviewpager(+1), true);
                textCount.setText(pos + "/" + length);
                COUNT++;

                // Tap count spans both directions: after 19 mixed taps nothing happens, the 20th
                // shows the ad and the count restarts at 0.
                if (COUNT == 20) {
                    COUNT = 0;
                    abenkAdmob.showInterstitialAd();
                }
            }
        });

        menuPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops pos at 1 so the counter never shows page 0.
                if (pos != 1) {
                    pos = pos - 1;
                }
                viewPager.setCurrentItem(getItemofviewpager(-1), true);
                textCount.setText(pos + "/" + length);

                COUNT++;

                if (COUNT == 20) {
                    COUNT = 0;

                    abenkAdmob.showInterstitialAd();

                }

            }
        });


        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia();
            }
        });

        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries the favourite rows again on each tap, so the toggle follows the stored
                // state rather than the icon.
                List<ItemWallpaperFavourite> itemWallpaperFavouriteList = wallpaperDatabaseHelper.getFavRow(folder);
                if (itemWallpaperFavouriteList.size() == 0) {
                    addtoFav();
                } else if (itemWallpaperFavouriteList.get(0).getImageUrl().equals(folder)) {
                    RemoveFav();
                }
            }
        });

        menuSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager item indexes str_image directly because the adapter pages map
                // one-to-one onto that array.
                Log.d("ABENK", str_image[viewPager.getCurrentItem()]);
                Intent intent = new Intent(ActivityWallpaperDetail.this,
                        ActivitySetWallpaper.class);
                // Sends only the file name and folder, which the receiving activity combines into
                // an asset path.
                intent.putExtra("IMAGE_URL", str_image[viewPager.getCurrentItem()]);
                intent.putExtra("IMAGE_PATH", FOLDER_NAME);
                startActivity(intent);
            }
        });
    }

    public void addtoFav() {
        // A favourite is keyed by the raw folder extra, extension included, matching the lookups
        // in checkFav and the favourite button.
        wallpaperDatabaseHelper.AddtoFavorite(new ItemWallpaperFavourite(folder));
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
        menuHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
    }

    public void RemoveFav() {
        wallpaperDatabaseHelper.RemoveFav(new ItemWallpaperFavourite(folder));
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
        menuHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
    }

    /**
     * Adds the offset to the pager's current item; a result outside the adapter range is clamped
     * by ViewPager.setCurrentItem.
     */
    private int getItemofviewpager(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    @Override
    public void onBackPressed() {
        BACK_COUNT++;
        // On the 17th press the ad shows and the activity stays open; with the counter reset, the
        // next press leaves.
        if (BACK_COUNT == 17) {
            abenkAdmob.showInterstitialAd();
            BACK_COUNT = 0;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shares what the pager currently draws, not the source asset file: the drawing cache is
     * copied to a bitmap, saved as PNG and sent through a FileProvider URI.
     */
    public void SharingToSocialMedia() {
        try {
            viewPager.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(viewPager.getDrawingCache());

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "images");
            mediaStorageDir.mkdirs();
            // Same file name on every share, so each share overwrites the previous image.
            FileOutputStream fileOutputStream = new FileOutputStream(mediaStorageDir + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The authority string from resources has to match the FileProvider declared for this
            // app, or getUriForFile throws IllegalArgumentException, which the IOException handler
            // does not catch.
            Uri uri = FileProvider.getUriForFile(ActivityWallpaperDetail.this,
                    getResources().getString(R.string.authority), new File(mediaStorageDir + "/image.png"));

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Get this app on" + " https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page is a freshly inflated layout that serves as its own key object, which is why
     * isViewFromObject compares the view with the object.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return str_image.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.view_pager_wallpaper, view, false);
            final ImageView imageView = imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

            GlideApp.with(ActivityWallpaperDetail.this).load("file:///android_asset/SubWallpaper/" + FOLDER_NAME + "/" + str_image[position])
                    .error(R.drawable.ic_placeholder_wallpaper)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder_wallpaper)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into imageView
                            // itself.
                            spinner.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);

            // Added at child index 0; ViewPager positions pages by their item, not by child order.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view returned from instantiateItem, so no page views pile up in the
            // pager.
            container.removeView((View) object);
        }
    }

}
