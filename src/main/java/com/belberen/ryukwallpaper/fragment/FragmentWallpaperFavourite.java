/*
 * Lists the stored favourite wallpapers in a two-column grid. onCreateView wires a
 * WallpaperDatabaseHelper and an AdapterWallpaperFavourite, which share
 * itemWallpaperFavouriteList. onResume reloads that list from the database each time the fragment
 * returns to the foreground.
 */
package com.belberen.ryukwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.adapter.AdapterWallpaperFavourite;
import com.belberen.ryukwallpaper.database.WallpaperDatabaseHelper;
import com.belberen.ryukwallpaper.model.ItemWallpaperFavourite;

import java.util.ArrayList;
import java.util.List;

public class FragmentWallpaperFavourite extends Fragment {

    RecyclerView recyclerView;
    AdapterWallpaperFavourite adapterWallpaperFavourite;
    WallpaperDatabaseHelper wallpaperDatabaseHelper;
    /**
     * This is one list object for the fragment's lifetime. It is the object handed to the adapter,
     * so it is refilled in place rather than replaced.
     */
    List<ItemWallpaperFavourite> itemWallpaperFavouriteList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_favourite, container, false);
        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(getActivity());
        adapterWallpaperFavourite = new AdapterWallpaperFavourite(getActivity(), itemWallpaperFavouriteList, this);
        recyclerView = view.findViewById(R.id.recyclerViewFavourite);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapterWallpaperFavourite);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favourites may have been added or removed in ActivityWallpaperDetail meanwhile.
        itemWallpaperFavouriteList.clear();
        // onResume runs after onCreateView, so the helper and adapter already exist here. Clearing
        // first keeps rows from doubling on every resume.
        itemWallpaperFavouriteList.addAll(wallpaperDatabaseHelper.getAllData());
        adapterWallpaperFavourite.notifyDataSetChanged();
    }
}
