/*
 * Shows the saved favourite wallpapers as rows of asset images, and opens a tapped one in
 * ActivityWallpaperDetail after a short delay. The list passed in is kept by reference and read
 * for both binding and item count, so the caller must notify the adapter after changing it. One
 * counter shared by all rows shows the preloaded interstitial on every fourth open.
 */
package com.belberen.ryukwallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.InterstitialAd;
import com.belberen.ryukwallpaper.GlideApp;
import com.belberen.ryukwallpaper.R;
import com.belberen.ryukwallpaper.activity.ActivityWallpaperDetail;
import com.belberen.ryukwallpaper.fragment.FragmentWallpaperFavourite;
import com.belberen.ryukwallpaper.model.ItemWallpaperFavourite;

import java.util.List;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class AdapterWallpaperFavourite extends RecyclerView.Adapter<AdapterWallpaperFavourite.ViewHolder> {

    /**
     * Counts wallpaper opens across every row of this adapter and goes back to 0 whenever it
     * reaches 4.
     */
    private int count;
    private Context context;
    private AbenkAdmob abenkAdmob;
    private InterstitialAd interstitialAd;
    private FragmentWallpaperFavourite fragment;
    private List<ItemWallpaperFavourite> arrayPojo;

    public AdapterWallpaperFavourite(Context context, List<ItemWallpaperFavourite> arrayPojo, FragmentWallpaperFavourite fragment) {
        this.count = 0;
        this.context = context;
        this.arrayPojo = arrayPojo;
        this.fragment = fragment;
        // One interstitial is requested up front so that one can be loaded before the fourth open
        // calls showInterstitialAd.
        abenkAdmob = new AbenkAdmob(context,interstitialAd);
        abenkAdmob.loadInterstitialAd(context.getString(R.string.admob_interstitial));


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemWallpaperFavourite itemWallpaperFavourite = arrayPojo.get(position);

        GlideApp.with(context).load("file:///android_asset/MainWallpaper/" + itemWallpaperFavourite.getImageUrl())
                .error(R.drawable.ic_placeholder_wallpaper)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(holder.imageView);

        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Handler uses the looper of the thread running the click, so the detail
                // screen starts on that thread 500 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(context, ActivityWallpaperDetail.class);
                        // Only the image name is sent, under FOLDER_NAME; unlike the
                        // recent-wallpaper adapter, no POSITION extra is added.
                        intent.putExtra("FOLDER_NAME", itemWallpaperFavourite.getImageUrl());
                        context.startActivity(intent);
                        // Example: taps one to three only open the detail screen; the fourth
                        // raises count to 4, resets it to 0 and shows the ad, so ads follow opens
                        // 4, 8, 12 and so on.
                        count++;
                        if (count == 4) {
                            count = 0;
                            abenkAdmob.showInterstitialAd();
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayPojo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private MaterialRippleLayout ripple;
        private TextView tv_ad;

        private ViewHolder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.ripple);
            imageView = itemView.findViewById(R.id.item);
            tv_ad = itemView.findViewById(R.id.tv_ad);
        }
    }
}
