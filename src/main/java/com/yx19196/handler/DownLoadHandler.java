/*
 * Turns a download-info reply into an APK install. handleMessage decodes a DownLoadResponse and
 * passes its apk_url to downLuLuApk, which enqueues a DownloadManager request into the public
 * Downloads directory, installs an existing file of the same name, or checks a download whose id
 * is still saved. The id saved under DL_ID in default SharedPreferences links enqueueing, the
 * completion broadcast and queryDownloadStatus. It is cleared when a download succeeds or fails,
 * so a later call can enqueue again.
 */
package com.yx19196.handler;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.DownLoadResponse;
import com.yx19196.bean.HttpPostResultVo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownLoadHandler extends Handler {

    private Context context;

    private DownloadManager downloadManager;
    private SharedPreferences prefs;
    private static final String DL_ID = "downloadId";
    /**
     * Set on each downLuLuApk call and read later by install, so both must refer to the same
     * download.
     */
    private String fileName;

    public DownLoadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        HttpPostResultVo result = (HttpPostResultVo) msg.obj;
        if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
            Gson mGson = new Gson();
            DownLoadResponse response = null;
            try {
                response = mGson.fromJson(result.getResultContent(), DownLoadResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                if (response.getErrorCode().equals("0")) {
                    String url = response.getData().getApk_url();
                    downLuLuApk(url);
                } else {
                    Toast.makeText(context, response.getErrorMessge(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
        }
    }

    private void downLuLuApk(String url) {

        // Takes the text after the last '/', so ".../games/app.apk" gives "app.apk"; a URL without
        // '/' gives null.
        fileName = getFileName(url);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // This is the same path the request's destination resolves to, so an existing file means
        // an earlier download already finished.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName);

        // A saved id means a download is already tracked; its status is queried instead of
        // enqueueing a second one.
        if (!prefs.contains(DL_ID)) {

            if (!file.exists()) {
                Uri resource = Uri.parse(encodeGB(url));
                DownloadManager.Request request = new DownloadManager.Request(resource);
                // Both Wi-Fi and mobile data are allowed, while the next line refuses roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String mimeString = mimeTypeMap
                        .getMimeTypeFromExtension(MimeTypeMap
                                .getFileExtensionFromUrl(url));
                request.setMimeType(mimeString);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setTitle(fileName);
                // The returned id is what the later Query filter and remove calls use to find this
                // download.
                long id = downloadManager.enqueue(request);
                // Save this ID in prefs
                prefs.edit().putLong(DL_ID, id).commit();
            } else {
                install();
            }

        } else {
            queryDownloadStatus();
        }
        // Registered on every path, including the install and status-check branches, so the next
        // completion broadcast triggers a status query.
        context.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            // The status is looked up with the id saved in prefs, not an id taken from the
            // broadcast intent.
            queryDownloadStatus();
            // Each download request registers this receiver once; its completion releases it.
            DownLoadHandler.this.context.unregisterReceiver(this);

        }
    };

    private void queryDownloadStatus() {

        DownloadManager.Query query = new DownloadManager.Query();

        // With no saved id, the filter uses 0.
        query.setFilterById(prefs.getLong(DL_ID, 0));

        Cursor c = downloadManager.query(query);

        // An empty cursor leaves prefs untouched; the cursor is still closed afterwards.
        if (c.moveToFirst()) {

            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {

                // Paused, pending and running all fall through to break, keeping the id saved so a
                // later completion can finish the job.
                case DownloadManager.STATUS_PAUSED:

                case DownloadManager.STATUS_PENDING:

                case DownloadManager.STATUS_RUNNING:

                    break;

                case DownloadManager.STATUS_SUCCESSFUL:

                    // clear() empties the whole default preferences file, DL_ID included, before
                    // the finished APK is opened.
                    prefs.edit().clear().commit();

                    install();

                    break;

                case DownloadManager.STATUS_FAILED:

                    // The failed entry is removed from DownloadManager before its id is forgotten,
                    // so the next call starts a new request if no file exists.
                    downloadManager.remove(prefs.getLong(DL_ID, 0));

                    prefs.edit().clear().commit();

                    break;

            }

        }
        c.close();

    }

    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");

        if (start != -1) {

            return pathandname.substring(start + 1);

        } else {

            return null;

        }

    }

    // URL-encodes every path segment after the first in GB2312, with spaces as %20
    public String encodeGB(String string) {

        String[] split = string.split("/");

        for (int i = 1; i < split.length; i++) {

            try {

                split[i] = URLEncoder.encode(split[i],

                        "GB2312");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }

            split[0] = split[0] + "/" + split[i];

        }

        split[0] = split[0].replaceAll("\\+", "%20");

        return split[0];

    }

    public void install() {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Opens the file named by fileName in the public Downloads directory with the APK MIME
        // type so the package installer handles it; downLuLuApk must have set fileName first.
        intent.setDataAndType(Uri.fromFile(new File(Environment
                .getExternalStorageDirectory()
                + "/"
                + Environment.DIRECTORY_DOWNLOADS
                + "/"
                + fileName)), "application/vnd.android.package-archive");

        context.startActivity(intent);

    }


}
