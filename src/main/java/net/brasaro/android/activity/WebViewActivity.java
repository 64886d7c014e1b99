/*
 * Shows one web page whose URL comes from the EXTRA_URL_TO_LAUNCH intent extra, in a WebView with
 * JavaScript enabled and the action bar's up button hidden.
 */
package net.brasaro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.brasaro.android.R;

public class WebViewActivity extends SkyscannerFragmentActivity {

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected final void loadActivityViews() {
        setContentView(R.layout.activity_web_view);

        super.loadActivityViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        WebView webView = (WebView) findViewById(R.id.custom_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Returning true for every URL means the WebView neither follows links itself nor hands
        // them to another app, so tapping a link leaves the page unchanged.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        String urlToLaunch = getIntent().getStringExtra("EXTRA_URL_TO_LAUNCH");
        webView.loadUrl(urlToLaunch);
    }
}
