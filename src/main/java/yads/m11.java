/*
 * Callbacks through which the web client passes page completion, error codes and navigation URLs.
 */
package yads;

import android.content.Context;

/**
 * Listener of YandexWebViewClient's events. The ad SDK implements it and hands it in.
 */
public interface m11 {
    void onPageFinished();

    void onError(int errorCode);

    void handleUrl(Context context, String url);
}
