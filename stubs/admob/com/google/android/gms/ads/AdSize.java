// Stand-in for the AdMob SDK (not served here): only what AdClass calls; ads never load, as with no ad service.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
