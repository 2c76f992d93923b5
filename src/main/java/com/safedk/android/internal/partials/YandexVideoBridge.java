package com.safedk.android.internal.partials;

import android.view.TextureView;

import androidx.media3.common.Player;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.brandsafety.creatives.VideoEventsManager;
import com.safedk.android.utils.Logger;

/**
 * Hooking SafeDK into Yandex video player calls.
 */
public class YandexVideoBridge {
    /**
     * VideoBridge partial instrumentation - reports the video texture view before it is set on the player
     *
     * @param textureView TextureView view
     */
    public static void exoPlayer3SetVideoTextureView(Player player, TextureView textureView) {
        Logger.d("YandexVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/YandexVideoBridge;->exoPlayer3SetVideoTextureView(Landroidx/media3/common/Player;Landroid/view/TextureView;)V");

        // The gate only controls reporting; the player call at the end of the method runs whether
        // it is true or false.
        if (SafeDK.ad()) {
            // Any Throwable from reporting is caught here, so an instrumentation failure can never
            // keep the texture view from being set on the player.
            try {
                Logger.d("VideoBridge", "exoPlayer3SetVideoTextureView triggered, targetInstance :  " + player + ", view = " + textureView);
                VideoEventsManager.a("com.yandex.mobile.ads", player, textureView,"VideoBridge");
            } catch (Throwable e) {
                Logger.e("VideoBridge", "Exception in exoPlayer3SetVideoTextureView", e);
            }
        }

        //Partial video instrumentation end

        player.setVideoTextureView(textureView);

    }

    /**
     * VideoBridge partial instrumentation - video stops playing
     */
    public static void exoPlayer3Stop(Player player) {
        Logger.d("YandexVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/YandexVideoBridge;->exoPlayer3Stop(Landroidx/media3/common/Player;)V");

        // Reporting happens before stop(), so the player is still in its pre-stop state while it
        // is reported.
        if (SafeDK.ad()) {
            try {
                Logger.d("VideoBridge", "exoPlayer3Stop triggered, targetInstance :  " + player);
                VideoEventsManager.onPlayerStop("com.yandex.mobile.ads", player,"VideoBridge");
            } catch (Throwable e) {
                Logger.e("VideoBridge", "Exception in exoPlayer3Stop", e);
            }
        }
        //Partial video instrumentation end

        player.stop();

    }

    /**
     * VideoBridge partial instrumentation - player is released, reported as a stop
     */
    public static void exoPlayer3Release(Player player) {
        Logger.d("YandexVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/YandexVideoBridge;->exoPlayer3Release(Landroidx/media3/common/Player;)V");

        if (SafeDK.ad()) {
            try {
                Logger.d("VideoBridge", "exoPlayer3Release triggered, targetInstance :  " + player);
                // Release is reported through the same stop callback, so a released player is
                // tracked as stopped with no separate release event.
                VideoEventsManager.onPlayerStop("com.yandex.mobile.ads", player,"VideoBridge");
            } catch (Throwable e) {
                Logger.e("VideoBridge", "Exception in exoPlayer3Release", e);
            }
        }
        //Partial video instrumentation end

        player.release();

    }


}
