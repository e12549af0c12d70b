/*
 * Robolectric tests that build a real MainActivity before each test. They drive it through the
 * same clients, listeners and buttons it wires up, then check the resulting visibility, stored
 * preferences, started intents, toasts and web view calls.
 */
package com.playnovalabs.appverif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ui.listeners.ActionClickListener;
import ui.listeners.ItemClickListener;
import ui.listeners.MenuClickListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt fresh in start before every test, so no state carries over from one test to the
     * next.
     */
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A hand-made GET request with a gesture and no redirect; only the address and the main-frame
     * flag change between calls.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Asks the installed web view client whether it takes over a main-frame navigation; true means
     * the page does not load in the web view.
     */
    boolean navigate(String url) {
        return shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request(url, true));
    }

    /**
     * Runs a menu action directly by its number, the same number the menu button at that position
     * passes.
     */
    void menu(int action) {
        new MenuClickListener(activity, action).onClick(null);
    }

    @Test
    public void siteLinksStayAndOffSiteLinksOpenOutside() {
        assertFalse(navigate("https://www.SampleApp.example/en/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A mailto link is taken over and sent out as an ACTION_VIEW intent carrying the same
        // address.
        assertTrue(navigate("mailto:someone@other.example"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:someone@other.example", view.getDataString());
        // A tel link is neither taken over nor started outside.
        assertFalse(navigate("tel:123"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainFrameErrorShowsOfflinePanelAndRetryReloads() {
        // An error from a sub-resource, here an image, must leave the offline panel hidden.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request("https://sampleapp.example/x.png", false), null);
        assertEquals(View.GONE, activity.offlinePanel.getVisibility());
        activity.refreshLayout.setRefreshing(true);
        // A main-frame error shows the panel and also stops a pull-to-refresh spinner that was
        // running.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request("https://sampleapp.example/en", true), null);
        assertEquals(View.VISIBLE, activity.offlinePanel.getVisibility());
        assertFalse(activity.refreshLayout.isRefreshing());
        // Child 1 of the panel is its retry button; one click hides the panel and reloads once.
        activity.offlinePanel.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.offlinePanel.getVisibility());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void progressAndPageFinishedEndLoading() {
        // Progress below 100 shows the bar at that value.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        activity.refreshLayout.setRefreshing(true);
        // Progress 100 hides the bar and ends refreshing; onPageFinished below ends refreshing on
        // its own too.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.refreshLayout.isRefreshing());
        activity.refreshLayout.setRefreshing(true);
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://sampleapp.example/en");
        assertFalse(activity.refreshLayout.isRefreshing());
    }

    @Test
    public void downloadIsQueued() {
        // A download start queues exactly one request and shows a toast with the file name taken
        // from the end of the address.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://sampleapp.example/files/report.pdf", "agent", null, "application/pdf", 10);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("Downloading: report.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsAndNotes() {
        // Item listener kind 0 with index 1 switches to the notes tab.
        new ItemClickListener(activity, 1, 0).onClick(activity.webView);
        assertEquals(View.GONE, activity.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.notesPanel.getVisibility());
        EditText input = (EditText) activity.notesPanel.getChildAt(0);
        // Child 1 of the notes panel is the add button. Inputs are trimmed, a repeated note is not
        // added twice, new notes go first and blank text is refused.
        for (String text : new String[]{"first", " second ", "first", "   "}) {
            input.setText(text);
            activity.notesPanel.getChildAt(1).performClick();
        }
        assertEquals(Arrays.asList("second", "first"), activity.loadNotes());
        // The refused blank text stays in the field.
        assertEquals("   ", input.getText().toString());
        assertEquals(2, activity.notesList.getChildCount());
        // Made while two notes exist; once the first row is deleted only one note is left, so
        // index 1 points past the end and its click must change nothing.
        ItemClickListener stale = new ItemClickListener(activity, 1, 1);
        ((LinearLayout) activity.notesList.getChildAt(0)).getChildAt(2).performClick();
        stale.onClick(null);
        assertEquals(Arrays.asList("first"), activity.loadNotes());
        // Action kind 0 with a note text copies that text to the clipboard and shows a toast.
        new ActionClickListener(activity, "first", 0).onClick(null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChoiceIsSavedAndUsedInPages() {
        // Action 1 opens the language dialog with the current language, English, checked; picking
        // item 1 saves "vi".
        menu(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("vi", activity.prefs.getString("lang", null));
        // A fresh activity reads the saved code, so pages and labels now use "vi".
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://sampleapp.example/vi", shadowOf(activity.webView).getLastLoadedUrl());
        menu(4);
        assertEquals("https://sampleapp.example/vi/privacy", shadowOf(activity.webView).getLastLoadedUrl());
        menu(5);
        assertEquals("https://sampleapp.example/vi/terms", shadowOf(activity.webView).getLastLoadedUrl());
        // Starting from the notes tab proves that action 7 switches back to the website tab before
        // loading.
        new ItemClickListener(activity, 1, 0).onClick(activity.webView);
        menu(7);
        assertEquals(View.VISIBLE, activity.refreshLayout.getVisibility());
        assertEquals("https://sampleapp.example/vi/account-data", shadowOf(activity.webView).getLastLoadedUrl());
        // Action 3 clears the web view cache and confirms with a toast in the current language.
        menu(3);
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertEquals("Đã dọn dẹp bộ nhớ đệm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndEmailIntents() {
        menu(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and the real intent sits in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://sampleapp.example/en", share.getStringExtra(Intent.EXTRA_TEXT));
        // Action 6 starts a mailto intent for support.
        menu(6);
        assertEquals("mailto:support@sampleapp.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backPressGoesBackInWebView() {
        // With history present, a back press goes back in the web view and the activity stays
        // open.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
