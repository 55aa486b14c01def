/*
 * Intercepts WebView navigation to the site's own https pages, except login pages, and tries to
 * hand each such URL to a matching app activity, falling back to loading a fallback URL in the
 * WebView. All other URLs load in the WebView as usual.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public final class SiteUrlOverrideClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // Only https URLs whose host matches case-insensitively and whose text lacks the forum
        // login path are taken over; anything else returns false.
        if ("https".equals(uri.getScheme()) && "www.watchsite.example".equalsIgnoreCase(uri.getHost()) && !url.contains("/forum-login")) {
            try {
                Context context = webView.getContext();
                // Flag 1 is Intent.URI_INTENT_SCHEME.
                Intent intent = Intent.parseUri(url, 1);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With BROWSABLE added and the component and selector cleared, the activity is
                    // found from the intent's action, data and categories, not from any target
                    // named in the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    webView.stopLoading();
                    // 65536 is PackageManager.MATCH_DEFAULT_ONLY.
                    if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
                        context.startActivity(intent);
                    } else {
                        webView.loadUrl(intent.getStringExtra("browser_fallback_url"));
                    }
                    return true;
                }
            } catch (URISyntaxException e) {
                Log.e("WebViewActivity", "Can't resolve intent://", e);
            }
        }
        return false;
    }
}
