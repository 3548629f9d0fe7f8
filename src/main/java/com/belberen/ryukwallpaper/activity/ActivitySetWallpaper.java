/*
 * Previews one asset image and sets it as the system wallpaper when the button is pressed.
 * onCreate builds assetPath from two intent extras. Glide shows that asset, and setWallpaper
 * streams the same asset into WallpaperManager, so the preview and the result come from one file.
 */
package com.belberen.ryukwallpaper.activity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belberen.ryukwallpaper.GlideApp;
import com.belberen.ryukwallpaper.R;

import java.io.IOException;
import java.io.InputStream;

public class ActivitySetWallpaper extends AppCompatActivity {

    String IMAGE_URL, IMAGE_PATH, assetPath;
    ImageView imageView;
    Button buttonSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        IMAGE_URL = getIntent().getStringExtra("IMAGE_URL");
        IMAGE_PATH = getIntent().getStringExtra("IMAGE_PATH");
        // For IMAGE_PATH Ryuk1 and IMAGE_URL ryuk1_b.jpg this gives
        // SubWallpaper/Ryuk1/ryuk1_b.jpg. A missing extra is concatenated as the text null.
        assetPath = "SubWallpaper/" + IMAGE_PATH + "/" + IMAGE_URL;

        imageView = findViewById(R.id.image);
        buttonSet = findViewById(R.id.buttonSet);

        GlideApp.with(this).load("file:///android_asset/" + assetPath)
                .error(R.drawable.ic_placeholder_wallpaper)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(imageView);

        buttonSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
    }

    public void setWallpaper() {
        try {
            InputStream inputStream = getAssets().open(assetPath);
            WallpaperManager.getInstance(this).setStream(inputStream);
            inputStream.close();
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
