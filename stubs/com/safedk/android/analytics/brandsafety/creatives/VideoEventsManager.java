package com.safedk.android.analytics.brandsafety.creatives;

import android.view.TextureView;

import com.safedk.android.utils.Logger;

/**
 * Stand-in for SafeDK's video event tracking: logs what each report is given.
 */
public class VideoEventsManager {
    private static final String TAG = "VideoEventsManager";

    public static void a(String sdk, Object player, TextureView textureView, String source) {
        Logger.d(TAG, "setVideoTextureView " + sdk + " " + player + " " + textureView + " " + source);
    }

    public static void onPlayerStop(String sdk, Object player, String source) {
        Logger.d(TAG, "onPlayerStop " + sdk + " " + player + " " + source);
    }
}
