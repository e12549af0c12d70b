/*
 * Dispatches the activity's menu buttons by an integer action. The actions are retrying the page,
 * picking a language, sharing a link, clearing the WebView cache, opening the privacy, terms or
 * account-data pages, and starting an email to support. Each page action first switches to tab 0
 * and then loads a path built by the activity, so navigation happens in the visible WebView. Any
 * action value outside 0 to 6 falls out of the switch and opens the account-data page.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.playnovalabs.appverif.MainActivity;

import java.util.Arrays;

final public class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action){
        super();
        this.action = action;
        this.activity =activity;
    }

    @Override
    public void onClick(final View v) {
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                // The offline panel is hidden before the reload; the navigation client shows it
                // again if the main-frame load fails.
                mainActivity.offlinePanel.setVisibility(View.GONE);
                mainActivity.webView.reload();
                return;
            case 1:
                // indexOf gives -1 when the stored language is not in the code list, and the clamp
                // to 0 then preselects the first entry.
                int currentIdx = Math.max(0, Arrays.asList(MainActivity.LANGUAGE_CODES).indexOf(mainActivity.language));
                new AlertDialog.Builder(mainActivity)
                .setTitle(mainActivity.isVietnamese() ? "Chọn ngôn ngữ" : "Choose Language")
                .setSingleChoiceItems(MainActivity.LANGUAGE_NAMES, currentIdx, new LanguageChoiceListener(mainActivity))
                .show();
                return;
            case 2:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "AppVerif");
                // The path of the shared link is the current language code.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sampleapp.example/" + mainActivity.language);
                mainActivity.startActivity(Intent.createChooser(shareIntent, mainActivity.isVietnamese() ? "Chia sẻ AppVerif" : "Share AppVerif"));
                return;
            case 3:
                mainActivity.webView.clearCache(true);
                Toast.makeText(mainActivity, mainActivity.isVietnamese() ? "Đã dọn dẹp bộ nhớ đệm" : "App cache cleared", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                mainActivity.showTab(0, false);
                mainActivity.webView.loadUrl(mainActivity.buildUrl("/privacy"));
                return;
            case 5:
                mainActivity.showTab(0, false);
                mainActivity.webView.loadUrl(mainActivity.buildUrl("/terms"));
                return;
            case 6:
                try {
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@sampleapp.example")));
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
        mainActivity.showTab(0, false);
        mainActivity.webView.loadUrl(mainActivity.buildUrl("/account-data"));
    }
}
