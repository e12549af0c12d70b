/*
 * Hands WebView downloads to the system DownloadManager. The file name is guessed from the URL,
 * content disposition and MIME type, and the file is saved under the public Downloads folder with
 * a notification once it completes. The description and the toast follow the activity's language
 * check. If building or queuing the request throws, the URL is opened with an external viewer
 * instead.
 */
package ui.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.playnovalabs.appverif.MainActivity;

final public class AppDownloadListener implements DownloadListener {
    public final MainActivity activity;

    public AppDownloadListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

            request.setTitle(fileName);
            request.setDescription(activity.isVietnamese() ? "Đang tải tệp đã xác minh từ AppVerif" : "Downloading verified file from AppVerif");

            // Passes on the WebView's user agent, so the download request identifies itself as the
            // client that started it.
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // When no download service is returned, nothing is queued and no toast appears, and
            // the external-viewer route is not taken.
            if (dm != null) {
                dm.enqueue(request);
                Toast.makeText(activity, (activity.isVietnamese() ? "Đang tải xuống: " : "Downloading: ") + fileName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Fallback sang trình duyệt ngoài nếu DownloadManager lỗi
            try {
                // A failure here, such as no app accepting the URL, is swallowed, so the click
                // then has no visible effect.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
            }
        }
    }
}
