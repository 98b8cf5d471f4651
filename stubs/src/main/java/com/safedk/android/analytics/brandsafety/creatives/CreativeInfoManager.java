/* Stand-in for SafeDK, which no registry here serves: it logs, and hands each response through unchanged. */
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class CreativeInfoManager {
    public static void onVideoCompleted(String sdk, MediaPlayer player) {
        Log.d("SafeDK", sdk + " video completed");
    }

    public static void onResourceLoaded(String sdk, WebView view, String url) {
        Log.d("SafeDK", sdk + " resource " + url);
    }

    public static void onWebViewPageFinished(String sdk, WebView view, String url) {
        Log.d("SafeDK", sdk + " page finished " + url);
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdk, WebView view, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }

    public static WebResourceResponse onWebViewResponse(String sdk, String url, WebResourceResponse response) {
        return response;
    }
}
