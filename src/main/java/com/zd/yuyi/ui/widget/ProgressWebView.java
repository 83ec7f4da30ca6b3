/*
 * Draws a thin horizontal progress bar as a child of the WebView and drives it from the chrome
 * client's progress callbacks. The bar stays visible below 100 and is hidden at 100.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A WebView with a thin progress bar along its top, shown while a page loads and hidden when it is done. */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    /**
     * This is the only constructor, so the view is built with attributes, as layout inflation
     * does.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        progressBar.setMax(100);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Loading the next page brings progress back under 100 and shows the bar again.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
