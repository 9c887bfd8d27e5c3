/*
 * Checks a remote XML descriptor for a newer build, offers the update in a dialog and, once
 * accepted, downloads the package and opens the system installer. Network work runs on plain
 * background threads, and each result is posted back through a main-thread Handler, where the
 * dialogs are updated. checkVersion leads to showNoticeDialog, whose confirm button leads to
 * showDownloadDialog, which downloads on a worker and then calls installApk or shows a failure
 * toast. The volatile cancel flag is what the download worker and the UI share while a download
 * runs.
 */
package com.cymelio.passenger.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Xml;
import android.view.View;

import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.utils.LoggerUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：从 Api.UPDATE_URL 读 update.xml（version 版本号、name 版本名、url 安装包地址、force 是否强制），
 * 版本号比本应用的大时弹出更新提示；强制更新（升级类型 2 或 force 为 1）时不能取消。确认后下载安装包
 * （显示进度），下载完成后打开安装界面。
 */
public class UpdateManager {
    /** 系统参数里的升级类型：0 不提示，1 提示，2 强制 */
    public static final int UG_TYPE_NONE = 0;
    /**
     * checkVersion treats this type as forced even when the descriptor's force tag is not 1.
     */
    public static final int UG_TYPE_FORCE = 2;

    private static final String APK_NAME = "passenger.apk";

    private final Context mContext;
    /**
     * Bound to the main looper so results and progress posted from worker threads run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LenzDialog noticeDialog;
    private LenzDialog downloadDialog;
    /**
     * True from the start of a check until its result is handled, so repeated calls do not start
     * parallel checks.
     */
    private boolean isChecking;
    /**
     * Volatile because the cancel button sets it on the UI thread while the download thread polls
     * it.
     */
    private volatile boolean isCancelDownload;

    /** update.xml 的内容 */
    static class UpdateInfo {
        /**
         * Stays 0 when the tag is missing; since the comparison is strictly greater, 0 shows no
         * dialog for any installed code of 0 or more.
         */
        int version;
        String name = "";
        String url = "";
        boolean force;
    }

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param ugType       升级类型（0 不检查）
     * @param upgrade      提示内容
     * @param upAppVersion 服务器给出的最新版本名（update.xml 没有版本名时显示它）
     */
    public void checkVersion(final int ugType, final String upgrade, final String upAppVersion) {
        // Skips when updates are off, a check is running, or the notice is already on screen.
        if (ugType == UG_TYPE_NONE || isChecking || (noticeDialog != null && noticeDialog.isShowing())) {
            return;
        }
        isChecking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    // Any failure, including a non-numeric version, is only logged and leaves the
                    // result null, which shows nothing.
                    info = readUpdateInfo(Api.UPDATE_URL);
                } catch (Exception e) {
                    LoggerUtil.LogI("update.xml: " + e);
                }
                final UpdateInfo result = info;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isChecking = false;
                        // Example: descriptor version 12 against installed code 11 shows the
                        // dialog; 11 or lower shows nothing.
                        if (result != null && result.version > getVersionCode()) {
                            if (StringUtil.isEmptyString(result.name)) {
                                // The server-supplied name is used only when the descriptor's name
                                // is empty; a null one becomes an empty string.
                                result.name = upAppVersion == null ? "" : upAppVersion;
                            }
                            // Forced when either the system type is 2 or the descriptor's force
                            // tag is 1.
                            showNoticeDialog(result, upgrade, ugType == UG_TYPE_FORCE || result.force);
                        }
                    }
                });
            }
        }).start();
    }

    static UpdateInfo readUpdateInfo(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Ten-second connect and read timeouts bound how long a stalled server can hold the
        // worker.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return parse(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    static UpdateInfo parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        UpdateInfo info = new UpdateInfo();
        // Tags are matched wherever they appear, regardless of nesting, and a repeated tag
        // overwrites the earlier value.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("version".equals(tag)) {
                // Non-numeric text makes parseInt throw, which the caller treats as a failed
                // check.
                info.version = Integer.parseInt(parser.nextText().trim());
            } else if ("name".equals(tag)) {
                info.name = parser.nextText().trim();
            } else if ("url".equals(tag)) {
                info.url = parser.nextText().trim();
            } else if ("force".equals(tag)) {
                info.force = "1".equals(parser.nextText().trim());
            }
        }
        return info;
    }

    private int getVersionCode() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 means any descriptor version above 0 counts as newer.
            return 0;
        }
    }

    private void showNoticeDialog(final UpdateInfo info, String upgrade, final boolean force) {
        // No dialog is attached to an activity that is already finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        String content = StringUtil.isEmptyString(upgrade) ? mContext.getString(R.string.update_default) : upgrade;
        Params params = new Params()
                .setTitle(String.format(mContext.getString(R.string.update_title), info.name))
                .setContent(content)
                .setPositiveString(mContext.getString(R.string.update_now));
        // Forced mode shows only the confirm button and, below, turns off back-key cancel, leaving
        // confirm as the dialog's only choice.
        if (force) {
            params.setMode(DefaultParams.Mode.SINGLE);
        } else {
            params.setNegetiveString(mContext.getString(R.string.update_later));
        }
        noticeDialog = new LenzDialog(mContext, params, R.style.lenzDialog);
        noticeDialog.setCancelable(!force);
        noticeDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // The descriptor's url wins; an empty one falls back to Api.APK_DOWNLOAD_URL.
                showDownloadDialog(StringUtil.isEmptyString(info.url) ? Api.APK_DOWNLOAD_URL : info.url, force);
            }
        });
        noticeDialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    private void showDownloadDialog(final String url, final boolean force) {
        Params params = new Params()
                .setTitle(mContext.getString(R.string.update_downloading))
                .setPositiveString(mContext.getString(R.string.cancel))
                .setMode(DefaultParams.Mode.SINGLE);
        downloadDialog = new LenzDialog(mContext, params, R.style.lenzDialog);
        downloadDialog.setCancelable(false);
        downloadDialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag first makes the worker stop at its next read and turns the
                // posted result into a no-op.
                isCancelDownload = true;
                downloadDialog.dismiss();
                if (force && mContext instanceof Activity) {
                    // 强制更新时取消下载就不能继续使用
                    ((Activity) mContext).finish();
                }
            }
        });
        downloadDialog.show();
        downloadDialog.setTextConetentVisable(View.GONE);
        downloadDialog.setProgressVisable(View.VISIBLE);
        // Reset before the worker starts so a cancel from an earlier download cannot stop this
        // one.
        isCancelDownload = false;
        // Stored in app-specific external storage when available, else internal files, always
        // under the same name, so each download overwrites the last.
        final File apk = new File(mContext.getExternalFilesDir(null) != null ? mContext.getExternalFilesDir(null)
                : mContext.getFilesDir(), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    done = download(url, apk);
                } catch (IOException e) {
                    LoggerUtil.LogI("download: " + e);
                    done = false;
                }
                final boolean success = done;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a cancel the dialog is already gone, so the result is dropped
                        // without installing or a toast.
                        if (isCancelDownload) {
                            return;
                        }
                        downloadDialog.dismiss();
                        if (success) {
                            installApk(apk);
                        } else {
                            UiUtils.show(mContext, mContext.getString(R.string.update_download_failed));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 下载到 file；返回是否下完（被取消时为 false）。
     */
    private boolean download(String address, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength is -1 when the server sends no length, in which case no progress is
            // posted.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A cancel returns false here; the finally block still closes both streams,
                    // leaving a partial file.
                    if (isCancelDownload) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    total += n;
                    if (length > 0) {
                        // Multiplying as long avoids int overflow, since 30,000,000 bytes times
                        // 100 exceeds the int range. Example: 4,096,000 of 8,192,000 bytes gives
                        // 50.
                        final int progress = (int) (total * 100L / length);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadDialog.setProgress(progress);
                            }
                        });
                    }
                }
                return true;
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N a file URI passed to another app is rejected, so a FileProvider content
        // URI with a read grant is used; the authority is the package name plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
