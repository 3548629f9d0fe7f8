// Stand-in for Google Mobile Ads' InterstitialAd: the app only passes its type to AbenkAdmob.
package com.google.android.gms.ads;

/**
 * No members here, unlike Google's class, which loads and shows ads.
 */
public class InterstitialAd {
}
