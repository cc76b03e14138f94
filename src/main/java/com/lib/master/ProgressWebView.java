/*
 * A WebView that lays a thin horizontal progress bar over its top edge. The bar shows while a page
 * loads and hides once loading reports 100. The constructor adds the bar as a child and installs
 * the inner chrome client, which drives the bar; onScrollChanged moves the bar along with the
 * scroll offset.
 */
package com.lib.master;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView  extends WebView {
    private final ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, height 3 px, placed at 0,0. WebView extends AbsoluteLayout, so these params
        // position the child.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Child views of a WebView scroll with its content, so the bar's x,y are set to the new scroll
     * offset to keep it at the top-left of the visible area.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)progressbar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressbar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient{
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (newProgress == 100)
                progressbar.setVisibility(GONE);
            else
            {
                // A value below 100 shows a bar hidden by an earlier finished load again, e.g. a
                // new page starting at 10.
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
