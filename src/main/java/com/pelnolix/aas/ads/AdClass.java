/*
 * Builds a banner strip, loads banner and interstitial ads from one of two ad-unit sets, and opens
 * store, send and share intents for this app. layout_strip creates the AdView that AdMobBanner and
 * AdMobBanner1 then load, so it has to run first on an instance, or adView is still null. The
 * static helpers build every link from STORE and the running package name, so rate, send and share
 * all carry the same details link.
 */
package com.pelnolix.aas.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdClass {

    // Two sets of ad units, used in turn (AdMob's sample units)
    static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String BANNER_ID1 = "ca-app-pub-3940256099942544/9214589741";
    static final String INTERSTITIAL_ID1 = "ca-app-pub-3940256099942544/8691691433";

    /**
     * Base of every store link: AppLink appends a details path and MoreApps a developer path, so
     * it has to end with a slash.
     */
    static final String STORE = "https://play.google.com/store/apps/";

    /**
     * Set only by layout_strip and replaced on each call, so a banner load goes to the view in the
     * most recent strip.
     */
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Wraps a new banner-sized AdView in a plain LinearLayout for the caller to place. No unit is
     * set yet, so a banner method must follow to give the view its unit and load it.
     */
    public LinearLayout layout_strip(Context context) {
        LinearLayout strip = new LinearLayout(context);
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        strip.addView(adView);
        return strip;
    }

    public void AdMobBanner(Context context) {
        adView.setAdUnitId(BANNER_ID);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void AdMobBanner1(Context context) {
        adView.setAdUnitId(BANNER_ID1);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void AdMobInterstitial(Context context) {
        Interstitial(context, INTERSTITIAL_ID);
    }

    public void AdMobInterstitial1(Context context) {
        Interstitial(context, INTERSTITIAL_ID1);
    }

    /**
     * Each call replaces interstitialAd with a new ad for the given unit and shows it as soon as
     * it loads.
     */
    void Interstitial(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // the listener shows its own ad, not a newer one asked for meanwhile
        final InterstitialAd ad = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Example: for the package com.pelnolix.aas the result is STORE followed by
     * details?id=com.pelnolix.aas.
     */
    static String AppLink(Context context) {
        return STORE + "details?id=" + context.getPackageName();
    }

    public static void RateMe(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLink(context))));
    }

    public static void MoreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "developer?id=Pelnolix")));
    }

    // The app's link as plain text to send
    static Intent SendLink(Context context) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, AppLink(context));
    }

    /**
     * setPackage limits the send to the package com.whatsapp. When nothing there can take it,
     * startActivity throws ActivityNotFoundException, and the catch turns that into a short toast
     * instead of a crash.
     */
    public static void WhatsApp(Context context) {
        Intent intent = SendLink(context).setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chooser carries the SendLink intent as its extra and lets the user pick the target app
     * each time.
     */
    public static void Share(Context context) {
        context.startActivity(Intent.createChooser(SendLink(context), "Share via"));
    }
}
