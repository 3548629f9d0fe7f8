/*
 * Lists the files in the MainWallpaper asset folder as image rows, reading their names once in the
 * constructor and using that order for positions. Binding loads each asset through Glide and may
 * show the name without its extension as a title. A tap opens ActivityWallpaperDetail with the
 * file name and position after a 500 ms delay. One counter across all rows shows a preloaded
 * interstitial on every fourth open. A static helper also shortens large counts into suffixed
 * strings.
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
import com.belberen.ryukwallpaper.utils.Constant;

import java.io.IOException;
import java.text.DecimalFormat;

import uc.benkkstudio.abenkgdprlibrary.AbenkAdmob;

public class AdapterWallpaperRecent extends RecyclerView.Adapter<AdapterWallpaperRecent.ViewHolder> {

    /**
     * Opens are counted across all rows; reaching 4 shows the interstitial and resets the count to
     * 0.
     */
    int count = 0;
    AbenkAdmob abenkAdmob ;
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Holds the asset file names in the order AssetManager.list returns them; adapter position i
     * is list[i].
     */
    private String[] list;

    public AdapterWallpaperRecent(Context context) {
        this.context = context;

        abenkAdmob = new AbenkAdmob(context,interstitialAd);
        abenkAdmob.loadInterstitialAd(context.getString(R.string.admob_interstitial));

        // Reading the folder once here keeps asset I/O out of binding; if listing throws
        // IOException, the stack trace is only printed and list is not assigned.
        try {
            list = context.getAssets().list("MainWallpaper");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        GlideApp.with(context).load("file:///android_asset/MainWallpaper/" + list[position])
                .error(R.drawable.ic_placeholder_wallpaper)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_wallpaper)
                .into(holder.imageView);

        // When the flag is off, nothing here changes the title's visibility, so it stays as the
        // layout inflates it.
        if (Constant.SHOW_WALLPAPER_TITLE){
            holder.txt_cat.setVisibility(View.VISIBLE);
            // Example: "sky.jpg" is shown as "sky".
            holder.txt_cat.setText(removeExtension(list[position]));
        }

        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, ActivityWallpaperDetail.class);
                        // Both extras come from the position captured at bind time: the asset name
                        // as FOLDER_NAME and its index as POSITION.
                        intent.putExtra("FOLDER_NAME", list[position]);
                        intent.putExtra("POSITION", position);

                        context.startActivity(intent);

                        // The count goes up only after the detail screen has been requested, so
                        // opens 4, 8, 12 and so on each call showInterstitialAd.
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
        // The row count is the number of asset names read in the constructor.
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        private MaterialRippleLayout ripple;
        public TextView tv_ad, txt_cat;

        public ViewHolder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.ripple);
            imageView = itemView.findViewById(R.id.item);
            tv_ad = itemView.findViewById(R.id.tv_ad);
            txt_cat = itemView.findViewById(R.id.txt_cat);
        }
    }
    /**
     * Drops the last four characters, which fits a dot plus a three-letter extension such as
     * ".png"; names shorter than four characters make substring throw.
     */
    private static String removeExtension(String s) {
        return s.substring(0, s.length() - 4);
    }
    /**
     * Returns num unchanged below 1000. Otherwise power is the whole number of thousand-groups,
     * front is num divided by 1000^power, and the letter at power-1 is appended.
     */
    public static String coolNumberFormat(long num) {
        if (num < 1000) {
            // No need to format this
            return num + "";
        }
        // Create our suffix character table
        String table = "KMBTPE";
        // The power variable is used to get the correct letter from the table
        // K = 1, M = 2, etc.
        int power = (int) (Math.log(num) / Math.log(1000));
        // We need to calculate the first part of the number (the part b4 suffix)
        double front = (num / Math.pow(1000, power));
        // Now we can make the formatter, and format the number using it
        DecimalFormat format = new DecimalFormat("0.#");
        // "0.#" keeps at most one decimal digit, so 1,234 prints "1.2K" and 1,000 prints "1K".
        String output = format.format(front);
        // We can now assemble the output, with the correct suffix
        // The power is also used for this, along with the table
        output += table.charAt(power - 1);
        return output;
    }
}
