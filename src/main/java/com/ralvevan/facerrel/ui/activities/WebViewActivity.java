package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevan.facerrel.R;

import unnamed.AddedLayoutListener;
import unnamed.BackPressedCallback;
import unnamed.ContextResources;
import unnamed.EdgeToEdgeHelper;
import unnamed.LayoutCallback;
import unnamed.LayoutWatcher;
import unnamed.RemovedLayoutListener;
import unnamed.WebViewActivityChromeClient;
import unnamed.WebViewActivityClient;

public class WebViewActivity extends AppCompatActivity {

    public final static int DEFAULT_VALUE = 0;
    public WebView webView;
    public final BackPressHandler backPressHandler = new BackPressHandler();
    public Toolbar webToolbar;
    public ProgressBar progressBar;
    public LayoutWatcher layoutListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EdgeToEdgeHelper.apply(this);

        webView = (WebView) findViewById(R.id.activity_webview);
        // The handler is created disabled, so registering it changes nothing until it is enabled.
        this.G().a(this, this.backPressHandler);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (progressBar != null) {
            // WebView load progress is reported from 0 to 100, so the bar's range matches it
            // directly.
            progressBar.setMax(100);
        }
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Caching is off, so every load fetches from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewActivityClient(this));
            webView.setWebChromeClient(new WebViewActivityChromeClient(this) );
            if (getIntent() != null) {
                Intent intent = getIntent();
                String webViewUrl = intent.getStringExtra("WebViewActivitywebViewUrl");
                webView.loadUrl(webViewUrl);
                // The toolbar is installed as the action bar only when a title extra is given;
                // without it there is no title and no custom navigation icon.
                if (intent.hasExtra("WebViewActivitytitleName")) {
                    //Add a reference to the Toolbar as the Action Bar
                    Toolbar toolbar = this.webToolbar;
                    // Same toolbar install as in SimpleToolbarActivity; an action bar supplied by
                    // the window decor throws.
                    androidx.appcompat.app.g delegate = (androidx.appcompat.app.g) this.n0();
                    Object host = delegate.j;
                    if (host instanceof Activity) {
                        delegate.G();
                        ActionBar currentActionBar = delegate.o;
                        if (currentActionBar instanceof androidx.appcompat.app.i) {
                            throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                        }
                        delegate.v = null;
                        if (currentActionBar != null) {
                            currentActionBar.h();
                        }
                        delegate.o = null;
                        if (toolbar != null) {
                            androidx.appcompat.app.h toolbarActionBar = new androidx.appcompat.app.h(toolbar,
                                    host != null ? ((Activity) host).getTitle() : delegate.w, delegate.m);
                            delegate.o = toolbarActionBar;
                            delegate.m.b = toolbarActionBar.c;
                            toolbar.setBackInvokedCallbackEnabled(true);
                        } else {
                            delegate.m.b = null;
                        }
                        delegate.h();
                    }
                    ActionBar actionBar = this.o0();
                    if (actionBar != null) {
                        actionBar.u(intent.getStringExtra("WebViewActivitytitleName"));
                    }
                    Drawable icon = ContextResources.getDrawable(this, R.drawable.keyboard_backspace);
                    // SRC_ATOP tints the icon white while keeping its alpha shape.
                    icon.setColorFilter(ContextResources.getColor(this, R.color.white_color), PorterDuff.Mode.SRC_ATOP);
                    webToolbar.setNavigationIcon(icon);
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.G().c();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is removed on pause and added again on resume, so it is registered only
        // while the activity is in the foreground.
        LayoutWatcher watcher = this.layoutListener;
        if (watcher != null) {
            ViewTreeObserver observer = watcher.observer;
            try {
                // A dead observer cannot be changed, so it is checked first; any failure is logged
                // rather than crashing the pause.
                if (observer != null && observer.isAlive()) {
                    LayoutCallback callback = watcher.callback;
                    observer.removeOnGlobalLayoutListener(new RemovedLayoutListener(callback));
                    return;
                }
            } catch (Throwable e) {
                Log.w(LayoutWatcher.class.getSimpleName(),
                        "Failed to remove a global layout listener; this may cause a leak if the view tree is being retained.");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Created once and reused across resumes; its observer is fixed at construction, so if
        // that observer is no longer alive nothing is attached.
        if (this.layoutListener == null) {
            this.layoutListener = new LayoutWatcher(this);
        }

        LayoutWatcher watcher = this.layoutListener;
        ViewTreeObserver observer = watcher.observer;
        try {
            if (observer != null && observer.isAlive()) {
                LayoutCallback callback = watcher.callback;
                observer.addOnGlobalLayoutListener(new AddedLayoutListener(callback));
                return;
            }
        } catch (Throwable e) {
            Log.w(LayoutWatcher.class.getSimpleName(),
                    "Failed to attach a global layout listener; WebView will not be resized for soft input keyboard.");
        }
    }

    private final class BackPressHandler extends BackPressedCallback {

        BackPressHandler() {
            super(false);
        }

        @Override
        public void handleOnBackPressed() {
            // Back steps through WebView history first; only when none is left does the handler
            // disable itself and hand off, so later back presses skip it.
            if (WebViewActivity.this.webView.canGoBack()) {
                WebViewActivity.this.webView.goBack();
            } else {
                this.setEnabled(false);
                WebViewActivity.this.G().c();
            }

        }
    }
}
