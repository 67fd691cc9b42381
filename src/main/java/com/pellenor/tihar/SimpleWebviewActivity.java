/*
 * Shows the "DATA" intent extra in a web view through AppUtils.loadWebPage, with the "TITLE" extra
 * as the screen title and up navigation enabled. The screen view is tracked as "/webview/" plus
 * that title.
 */
package com.pellenor.tihar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.pellenor.tihar.helper.AppUtils;

public class SimpleWebviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both start empty so that setTitle and loadWebPage get a value if reading the extras
        // throws; an absent extra still yields null.
        String webdata = "";
        String title = "";
        try {
            webdata = getIntent().getStringExtra("DATA");
            title = getIntent().getStringExtra("TITLE");
            AppUtils.debugLog("Fragment Webview", " webdata = " + webdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(title);
        WebView content = findViewById(R.id.webviewpage);
        AppUtils.loadWebPage(this,content, webdata);
        AppUtils.trackScreen("/webview/" + title);
    }


}
