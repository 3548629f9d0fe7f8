/*
 * Shows the wallpaper grid as the launch screen and opens the favourites list from the options
 * menu. onCreate hands a two-column RecyclerView to AdapterWallpaperRecent. The favourite menu
 * item swaps FragmentWallpaperFavourite into the container view over the grid.
 */
package com.belberen.ryukwallpaper.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.adapter.AdapterWallpaperRecent;
import com.belberen.ryukwallpaper.fragment.FragmentWallpaperFavourite;

public class ActivityMain extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AdapterWallpaperRecent(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFavourite) {
            // Adding the transaction to the back stack lets Back pop the fragment and show the
            // grid again. Each tap on the menu item adds another entry.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FragmentWallpaperFavourite())
                    .addToBackStack(null)
                    .commit();
            // Returning true marks the item as handled. Any other item falls through to the
            // default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
