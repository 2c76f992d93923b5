package androidx.media3.common;

import android.view.TextureView;

/**
 * Stand-in for media3's Player (not on Maven Central): only the calls that YandexVideoBridge makes.
 * The ad SDK hands in the real player.
 */
public interface Player {
    void setVideoTextureView(TextureView textureView);

    void stop();

    void release();
}
