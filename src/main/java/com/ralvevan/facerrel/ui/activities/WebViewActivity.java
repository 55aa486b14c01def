/*
 * Hosts a WebView that loads the URL from the launching intent, with JavaScript and DOM storage on
 * and caching off. The toolbar becomes the action bar only when a title extra is given. Back
 * presses reach an inner callback that walks page history. A keyboard helper's layout listener is
 * attached on resume and removed on pause.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;

import unnamed.EdgeToEdgeHelper;
import unnamed.WebViewActivityChromeClient;
import unnamed.WebViewActivityClient;
import unnamed.WebViewKeyboardHelper;

public class WebViewActivity extends AppCompatActivity {

    public final static int DEFAULT_VALUE = 0;
    public WebView webView;
    /**
     * Starts disabled, so it only intercepts back presses after something calls setEnabled(true).
     */
    public final BackPressHandler backPressHandler = new BackPressHandler();
    public Toolbar webToolbar;
    public ProgressBar progressBar;
    /**
     * Created on the first resume and then kept. onResume adds its listener to its observer and
     * onPause removes it.
     */
    public WebViewKeyboardHelper layoutListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EdgeToEdgeHelper.apply(this);

        webView = (WebView) findViewById(R.id.activity_webview);
        // Passing the activity as lifecycle owner ties the callback to this lifecycle, so the
        // dispatcher drops it on destroy.
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressHandler);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (progressBar != null) {
            progressBar.setMax(100);
        }
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewActivityClient(this));
            webView.setWebChromeClient(new WebViewActivityChromeClient(this) );
            if (getIntent() != null) {
                Intent intent = getIntent();
                String webViewUrl = intent.getStringExtra("WebViewActivitywebViewUrl");
                webView.loadUrl(webViewUrl);
                // Without a title extra the toolbar never becomes the support action bar and gets
                // no title or back icon.
                if (intent.hasExtra("WebViewActivitytitleName")) {
                    //Add a reference to the Toolbar as the Action Bar
                    Toolbar toolbar = this.webToolbar;
                    setSupportActionBar(toolbar);
                    ActionBar actionBar = this.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(intent.getStringExtra("WebViewActivitytitleName"));
                    }
                    Drawable icon = ContextCompat.getDrawable(this, R.drawable.keyboard_backspace);
                    icon.setColorFilter(ContextCompat.getColor(this, R.color.white_color), PorterDuff.Mode.SRC_ATOP);
                    webToolbar.setNavigationIcon(icon);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing up through the dispatcher lets an enabled back callback handle it like a
            // hardware back press.
            this.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        WebViewKeyboardHelper watcher = this.layoutListener;
        if (watcher != null) {
            ViewTreeObserver observer = watcher.layoutObserver;
            try {
                // A dead observer can no longer be changed, so removal is tried only while it is
                // alive. Any error is logged instead of failing the pause.
                if (observer != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(watcher.listener);
                    return;
                }
            } catch (Throwable e) {
                Log.w(WebViewKeyboardHelper.class.getSimpleName(),
                        "Failed to remove a global layout listener; this may cause a leak if the view tree is being retained.");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.layoutListener == null) {
            this.layoutListener = new WebViewKeyboardHelper(this);
        }

        WebViewKeyboardHelper watcher = this.layoutListener;
        ViewTreeObserver observer = watcher.layoutObserver;
        try {
            // If the observer is missing or dead, no listener is attached and the WebView is not
            // resized for the keyboard.
            if (observer != null && observer.isAlive()) {
                observer.addOnGlobalLayoutListener(watcher.listener);
                return;
            }
        } catch (Throwable e) {
            Log.w(WebViewKeyboardHelper.class.getSimpleName(),
                    "Failed to attach a global layout listener; WebView will not be resized for soft input keyboard.");
        }
    }

    public final class BackPressHandler extends OnBackPressedCallback {

        BackPressHandler() {
            super(false);
        }

        @Override
        public void handleOnBackPressed() {
            if (WebViewActivity.this.webView.canGoBack()) {
                WebViewActivity.this.webView.goBack();
            } else {
                // Disabling first stops the re-dispatched press from landing here again and
                // looping. It then reaches the next enabled callback or the activity's default
                // handling.
                this.setEnabled(false);
                WebViewActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }

        }
    }
}
