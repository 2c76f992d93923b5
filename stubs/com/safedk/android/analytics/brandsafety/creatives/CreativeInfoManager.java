package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

/**
 * Stand-in for SafeDK's creative-info hooks: logs what each hook is given.
 */
public class CreativeInfoManager {
    private static final String TAG = "CreativeInfoManager";

    /**
     * @return the response it was given
     */
    public static WebResourceResponse onWebViewResponseWithHeaders(String sdk, WebView view, WebResourceRequest request, WebResourceResponse response) {
        Logger.d(TAG, "onWebViewResponseWithHeaders " + sdk + " " + request.getUrl());
        return response;
    }

    public static void onResourceLoaded(String sdk, WebView view, String url) {
        Logger.d(TAG, "onResourceLoaded " + sdk + " " + url);
    }
}
