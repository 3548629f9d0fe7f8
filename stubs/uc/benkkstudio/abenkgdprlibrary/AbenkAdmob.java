// Stand-in for the abenkgdprlibrary ad helper: no ad network, each call is only logged under TAG,
// so a run can see when an ad would be loaded or shown.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

public class AbenkAdmob {

    public static final String TAG = "AbenkAdmob";

    public AbenkAdmob(Context context, InterstitialAd interstitialAd) {
    }

    public void loadInterstitialAd(String adUnitId) {
        Log.i(TAG, "loadInterstitialAd " + adUnitId);
    }

    public void showInterstitialAd() {
        Log.i(TAG, "showInterstitialAd");
    }

    public void showBannerAd(String adUnitId, LinearLayout layout) {
        Log.i(TAG, "showBannerAd " + adUnitId);
    }
}
