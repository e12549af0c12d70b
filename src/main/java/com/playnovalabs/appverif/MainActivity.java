/*
 * The app's one screen, built in code: a menu row, the two tab buttons, the site in a WebView
 * under a pull-to-refresh layout with a progress bar and an offline panel, and the notes tab. The
 * listeners in ui.listeners do the work; the words follow isVietnamese().
 */
package com.playnovalabs.appverif;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import ui.listeners.ActionClickListener;
import ui.listeners.AppDownloadListener;
import ui.listeners.BackPressHandler;
import ui.listeners.ItemClickListener;
import ui.listeners.MenuClickListener;
import ui.listeners.ProgressChromeClient;
import ui.listeners.WebNavigationClient;

/**
 * onCreate reads the saved language code from the "appverif" preferences, builds the whole view
 * tree in one pass, shows the website tab and loads the site root for that language. Later changes
 * go through the public fields and methods that the listeners call. showTab swaps which of the web
 * area and the notes panel is visible, and buildUrl makes page addresses. loadNotes, saveNotes and
 * renderNotes keep the notes as one JSON array string in those same preferences and redraw the
 * list from it. Every label is chosen once, in onCreate, so a new language shows only after the
 * activity is built again.
 */
public class MainActivity extends Activity {
    /**
     * Parallel to LANGUAGE_NAMES: the same index gives a code and its display name, so both arrays
     * must keep the same order and length.
     */
    public static final String[] LANGUAGE_CODES = {"en", "vi"};
    public static final String[] LANGUAGE_NAMES = {"English", "Tiếng Việt"};

    /**
     * The code read from the "lang" preference, "en" when none is saved; it decides both
     * isVietnamese and the first path segment of every page address.
     */
    public String language;
    public SharedPreferences prefs;
    public WebView webView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout offlinePanel;
    LinearLayout notesPanel;
    LinearLayout notesList;
    BackPressHandler backPressHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One preferences file holds both the "lang" choice and the "notes" JSON array.
        prefs = getSharedPreferences("appverif", MODE_PRIVATE);
        language = prefs.getString("lang", "en");
        // Made before the views exist; onBackPressed reads its enabled flag on every back press.
        backPressHandler = new BackPressHandler(this);
        boolean vi = isVietnamese();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        String[] menuLabels = vi
                ? new String[]{"Tải lại", "Ngôn ngữ", "Chia sẻ", "Xóa bộ nhớ đệm", "Quyền riêng tư", "Điều khoản", "Hỗ trợ", "Dữ liệu tài khoản"}
                : new String[]{"Retry", "Language", "Share", "Clear cache", "Privacy", "Terms", "Support", "Account data"};
        LinearLayout menu = new LinearLayout(this);
        // The position of a label is the action number MenuClickListener receives, so both label
        // arrays must list actions in the same order; 0 is retry.
        for (int i = 0; i < menuLabels.length; i++) {
            menu.addView(button(menuLabels[i], new MenuClickListener(this, i)));
        }
        HorizontalScrollView menuScroll = new HorizontalScrollView(this);
        menuScroll.addView(menu);
        root.addView(menuScroll);

        LinearLayout tabs = new LinearLayout(this);
        String[] tabLabels = vi ? new String[]{"Trang web", "Ghi chú"} : new String[]{"Website", "Notes"};
        for (int i = 0; i < tabLabels.length; i++) {
            tabs.addView(button(tabLabels[i], new ItemClickListener(this, i, 0)));
        }
        root.addView(tabs);

        // Horizontal style with a maximum of 100 so a page progress percentage can be set as is;
        // it stays hidden until a load reports progress.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        offlinePanel = new LinearLayout(this);
        offlinePanel.setOrientation(LinearLayout.VERTICAL);
        TextView offlineText = new TextView(this);
        offlineText.setText(vi ? "Không có kết nối mạng." : "You are offline.");
        offlinePanel.addView(offlineText);
        // Action 0 is the same one the menu's first button uses.
        offlinePanel.addView(button(vi ? "Thử lại" : "Retry", new MenuClickListener(this, 0)));
        offlinePanel.setVisibility(View.GONE);
        root.addView(offlinePanel);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebNavigationClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new AppDownloadListener(this));
        refreshLayout = new SwipeRefreshLayout(this);
        refreshLayout.addView(webView);
        // A pull reloads whatever page is showing, not the site root.
        refreshLayout.setOnRefreshListener(webView::reload);
        // Height 0 with weight 1 lets this area take all space left below the bars; the notes
        // panel gets the same, and since showTab hides one of the two, the visible one fills the
        // screen.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        notesPanel = new LinearLayout(this);
        notesPanel.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint(vi ? "Ghi chú mới" : "New note");
        notesPanel.addView(input);
        notesPanel.addView(button(vi ? "Thêm" : "Add", new ActionClickListener(this, input, 1)));
        notesList = new LinearLayout(this);
        notesList.setOrientation(LinearLayout.VERTICAL);
        ScrollView notesScroll = new ScrollView(this);
        notesScroll.addView(notesList);
        notesPanel.addView(notesScroll);
        root.addView(notesPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        // The website tab is shown before the first load, so the notes panel starts hidden and is
        // not rendered.
        showTab(0, false);
        // An empty path gives the language root; with language "vi" the address ends in "/vi".
        webView.loadUrl(buildUrl(""));
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public boolean isVietnamese() {
        return "vi".equals(language);
    }

    public String buildUrl(String path) {
        // The path is appended as given, so it must start with "/"; "/privacy" with "en" gives an
        // address ending in "/en/privacy".
        return "https://sampleapp.example/" + language + path;
    }

    /**
     * If the stored text is not a JSON array, the list comes back empty; a JSONException partway
     * through keeps the notes read before it.
     */
    public ArrayList<String> loadNotes() {
        ArrayList<String> notes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("notes", "[]"));
            for (int i = 0; i < array.length(); i++) {
                notes.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return notes;
    }

    /**
     * Writes the whole list over the old one; apply updates the in-memory preferences at once, so
     * an immediate loadNotes already sees the change.
     */
    public void saveNotes(ArrayList<String> notes) {
        prefs.edit().putString("notes", new JSONArray(notes).toString()).apply();
    }

    /**
     * Rebuilt from storage every time, so each row's delete button carries its index in the stored
     * order at the moment of drawing.
     */
    public void renderNotes() {
        notesList.removeAllViews();
        ArrayList<String> notes = loadNotes();
        for (int i = 0; i < notes.size(); i++) {
            String note = notes.get(i);
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setText(note);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button(isVietnamese() ? "Sao chép" : "Copy", new ActionClickListener(this, note, 0)));
            row.addView(button(isVietnamese() ? "Xóa" : "Delete", new ItemClickListener(this, i, 1)));
            notesList.addView(row);
        }
    }

    /**
     * Tab 0 shows the web area and 1 the notes; any other number hides both. Showing the notes
     * always redraws them from storage.
     */
    public void showTab(int tab, boolean fromTabBar) {
        refreshLayout.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        notesPanel.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        if (tab == 1) {
            renderNotes();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history only when the handler allows it and there is history;
        // otherwise the default behaviour finishes the activity.
        if (backPressHandler.enabled && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
