package com.mibelix.voteme.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * WebViewClient that loads every URL in the same view and shows
 * a progress bar while a page is loading.
 */
final class BrowserWebViewClient extends WebViewClient {

    /**
     * Activity to get.
     */
    private BrowserActivity activity;

    /**
     * @param activity Activity to get.
     */
    BrowserWebViewClient(final BrowserActivity activity) {

        super();
        this.activity = activity;
    }

    /**
     * Loads the URL in the same view.
     */
    public final boolean shouldOverrideUrlLoading(final WebView view,
                                                  final String url) {
        // Returning true after loading keeps every link inside this view instead of handing it to
        // another app.
        view.loadUrl(url);
        return true;
    }

    public final void onReceivedError(final WebView view,
                                      final int errorCode,
                                      final String description,
                                      final String failingUrl) {
        // Any load error shows the description and closes the browser screen.
        Toast.makeText(
                this.activity,
                description,
                Toast.LENGTH_SHORT
        ).show();
        this.activity.finish();
    }

    public final void onReceivedSslError(final WebView view,
                                         final SslErrorHandler handler,
                                         final SslError error) {
        // Pages with certificate errors are never loaded.
        handler.cancel();
    }

    /**
     * Hides the progress bar when a page has finished loading.
     */
    public final void onPageFinished(final WebView view,
                                     final String url) {

        this.activity.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    /**
     * Shows the progress bar when a page has started loading.
     */
    public final void onPageStarted(final WebView view,
                                    final String url,
                                    final Bitmap favicon) {

        // Showing progress after the base call keeps the superclass handling first; onPageFinished
        // hides it again.
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
