package com.lib.master;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView that draws a 3-pixel horizontal progress bar across its top while a page loads.
 */
public class ProgressWebView  extends WebView {
    private final ProgressBar progressbar;

    public ProgressWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        progressbar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleHorizontal);
        // Width -1 is MATCH_PARENT, height 3 px, placed at 0,0. WebView extends AbsoluteLayout, so
        // these params position the child.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 3, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Moving the bar to the scroll offset keeps it on the visible top edge instead of scrolling
     * off with the page.
     */
    protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4){
        AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)progressbar.getLayoutParams();
        localLayoutParams.x = paramInt1;
        localLayoutParams.y = paramInt2;
        progressbar.setLayoutParams(localLayoutParams);
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient{
        public void onProgressChanged(WebView paramWebView, int paramInt)
        {
            // 100 means the load finished. Any lower value shows the bar again.
            if (paramInt == 100)
                ProgressWebView.this.progressbar.setVisibility(GONE);
            else
            {
                if (ProgressWebView.this.progressbar.getVisibility() == GONE)
                    ProgressWebView.this.progressbar.setVisibility(VISIBLE);
               ProgressWebView.this. progressbar.setProgress(paramInt);
            }
            super.onProgressChanged(paramWebView, paramInt);
        }
    }
}
