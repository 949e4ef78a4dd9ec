package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's banner size, which is not rebuilt here: a banner SMART_BANNER
 * tall, 50 dp, in the screen's pixels.
 */
public final class AdSize {

    /**
     * Fixed at 50 dp here; the library's smart banner height depends on screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
