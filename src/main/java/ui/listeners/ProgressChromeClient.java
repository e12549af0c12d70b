/*
 * Mirrors WebView load progress on the activity's progress bar. Below 100 it shows and updates the
 * bar; at 100 it hides the bar and stops the pull-to-refresh spinner.
 */
package ui.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.playnovalabs.appverif.MainActivity;

final public class ProgressChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ProgressChromeClient( MainActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        MainActivity mainActivity = this.activity;
        // Example: 40 shows the bar filled to 40, while 100 skips this branch and ends the loading
        // state.
        if (newProgress < 100) {
            mainActivity.progressBar.setVisibility(View.VISIBLE);
            mainActivity.progressBar.setProgress(newProgress);
            return;
        }
        mainActivity.progressBar.setVisibility(View.GONE);
        mainActivity.refreshLayout.setRefreshing(false);
    }
}
