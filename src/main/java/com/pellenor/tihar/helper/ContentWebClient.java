/*
 * WebViewClient that loadWebPage attaches to record network fetch times and show load errors
 * inline. When a page finishes and the view was not in cache-first mode, it saves the current time
 * under its cache key, which isCacheFresh later reads. On an error it replaces the content with a
 * small HTML page holding the error description.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebClient extends WebViewClient {
    final Context context;
    /**
     * Holds the cache key, not the page URL; onPageFinished has a parameter of the same name,
     * which is why the save uses this.url.
     */
    final String url;

    ContentWebClient(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (view.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ELSE_NETWORK) {
                AppUtils.saveLongPreference(context, this.url, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.loadDataWithBaseURL(null, "<br/><br/><p align='center'>" + description + "</p><br/>", "text/html", "UTF-8", null);
    }
}
