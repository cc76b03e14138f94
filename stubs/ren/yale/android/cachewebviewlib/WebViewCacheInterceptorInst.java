/*
 * Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Caches nothing: every request answers null, so the WebView loads the resource itself.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }
}
