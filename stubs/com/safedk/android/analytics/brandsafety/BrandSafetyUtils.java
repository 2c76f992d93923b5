package com.safedk.android.analytics.brandsafety;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

/**
 * Stand-in for SafeDK's brand-safety hooks: logs what each hook is given.
 */
public class BrandSafetyUtils {
    private static final String TAG = "BrandSafetyUtils";

    public static void onWebViewPageStarted(String sdk, WebView view, String url) {
        Logger.d(TAG, "onWebViewPageStarted " + sdk + " " + url);
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, String url, boolean override) {
        Logger.d(TAG, "onShouldOverrideUrlLoading " + sdk + " " + url + " " + override);
    }

    public static void onWebViewPageFinished(String sdk, WebView view, String url) {
        Logger.d(TAG, "onWebViewPageFinished " + sdk + " " + url);
    }

    public static void onWebViewReceivedError(String sdk, WebView view, int errorCode, String description, String failingUrl) {
        Logger.d(TAG, "onWebViewReceivedError " + sdk + " " + errorCode + " " + description + " " + failingUrl);
    }

    public static void onWebViewReceivedError(String sdk, WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.d(TAG, "onWebViewReceivedError " + sdk + " " + request.getUrl() + " " + error.getErrorCode());
    }
}
