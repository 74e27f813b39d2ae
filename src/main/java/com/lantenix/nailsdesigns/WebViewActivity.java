/*
 * Fills the screen with a WebView built in code and loads the URL held in the privacy_url string
 * resource.
 */
package com.lantenix.nailsdesigns;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy page.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_url));
    }
}
