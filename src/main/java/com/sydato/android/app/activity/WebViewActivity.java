/*
 * Opens a given URL in a full-screen WebView created in code, with the screen title taken from the
 * start extras.
 */
package com.sydato.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydato.module_common.activity.GuidebookActivity;

/**
 * Shows a web page inside the app, titled with the page's name.
 */
public class WebViewActivity extends GuidebookActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // JavaScript stays off, since WebSettings leaves it disabled by default. A missing URL
        // extra passes null here.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
