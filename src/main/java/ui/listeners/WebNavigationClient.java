/*
 * Steers WebView navigation and keeps the activity's loading widgets in step with page events.
 * Links whose scheme is http, https, mailto or market and whose host is not the site's own host,
 * with or without www, open in an external app. Any other link stays in the WebView. A main-frame
 * load error stops the spinner, hides the progress bar and shows the offline panel, and the next
 * page start hides that panel again.
 */
package ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.playnovalabs.appverif.MainActivity;

import java.util.Locale;

final public class WebNavigationClient extends WebViewClient {
    public final MainActivity activity;

    public WebNavigationClient(MainActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url == null) {
            return false;
        }

        // Scheme, host and path are lowercased with a fixed locale so the checks below do not
        // depend on the device language; missing parts become empty strings.
        String scheme = url.getScheme() != null ? url.getScheme().toLowerCase(Locale.US) : "";
        String host = url.getHost() != null ? url.getHost().toLowerCase(Locale.US) : "";
        String path = url.getPath() != null ? url.getPath().toLowerCase(Locale.US) : "";

        // Links outside the site's own host are handed to external apps
        if (!"sampleapp.example".equals(host) && !"www.sampleapp.example".equals(host)) {
            // Example: a tel: or intent: link to another host is not in this list, so the method
            // returns false and the WebView tries to load it itself.
            boolean nativeScheme = "http".equals(scheme) || "https".equals(scheme) || "mailto".equals(scheme) || "market".equals(scheme);
            if (nativeScheme) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
                } catch (Exception ignored) {
                }
                // Returns true even when no app took the intent, so the WebView does not load that
                // off-site link either.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images or scripts are skipped, so one failed resource
        // does not bring up the offline panel.
        if (request != null && request.isForMainFrame()) {
            activity.refreshLayout.setRefreshing(false);
            activity.progressBar.setVisibility(View.GONE);
            activity.offlinePanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.offlinePanel.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.refreshLayout.setRefreshing(false);
        activity.progressBar.setVisibility(View.GONE);
    }

}
