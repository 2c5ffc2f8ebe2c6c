package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import app.util.Utils;

import c0.g;
import c0.u.c_2;
import c0.u.d;

import java.io.File;
import java.io.IOException;

import t.e.e;

public class FileDownloader {
    public static FileDownloader instance;
    public final String storyDirName = Environment.DIRECTORY_DOWNLOADS + "/StorySaver/";
    public final String storyDirPath = Environment.getExternalStoragePublicDirectory(storyDirName).toString() + File.separator;
    public Context context;
    public DownloadManager downloadManager;
    public e<c_2<String>> pendingDownloads = new e<>();

    public FileDownloader(Context context) {
        this.context = context;
        this.context.registerReceiver(new DownloadCompleteReceiver(),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public g<String> download(String url, String filename, int visibleInDownloadsUi) {


        File storyFile = new File(storyDirPath + filename);
        if (storyFile.exists()) {
            // Already saved: replay the existing path to subscribers
            d.d_2<String> buffer = new d.d_2<>(16);
            d.c_2<String> state = new d.c_2<>(buffer);
            d<String> existingFileSource = new d<>(state);
            existingFileSource.b.onNext(storyDirPath + filename);
            return existingFileSource;
        }

        String baseName = this.storyDirName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("Downloading file...");
        request.setVisibleInDownloadsUi(true);

        File folder = new File(storyDirPath + ".temp/");
        if(!folder.exists()){
            folder.mkdirs();
        }

        if (new File(storyDirPath + ".temp/").isDirectory()) {
            File nomediaFile = new File(storyDirPath + ".temp/" + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String string = filename + ".download";
        String dirName = baseName + ".temp/";
        request.setDestinationInExternalPublicDir(dirName, string);
        request.setNotificationVisibility(visibleInDownloadsUi);
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context
                    .DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        c_2<String> downloadRequestSource = c_2.g();
        pendingDownloads.c(downloadId, downloadRequestSource);
        return downloadRequestSource;
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            c_2<String> downloadRequestSource = pendingDownloads.a(referenceId);
            if (downloadRequestSource == null) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor cursor = downloadManager.query(query);
            if (!cursor.moveToFirst()) {
                downloadManager.remove(referenceId);
                downloadRequestSource.b.onError(new IllegalStateException("Cursor empty, this shouldn't happened"));
                pendingDownloads.b(referenceId);
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_SUCCESSFUL != status) {
                downloadManager.remove(referenceId);
                downloadRequestSource.b.onError(new IllegalStateException("Download Failed"));
                pendingDownloads.b(referenceId);

                return;
            }
            String downloadedFileLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (downloadedFileLocalUri.startsWith("file://")) {
                downloadedFileLocalUri = downloadedFileLocalUri.replace("file://", "");
            }
            try {
                if (downloadedFileLocalUri.endsWith(".download")) {
                    int endOfName = downloadedFileLocalUri.lastIndexOf(".download");
                    if (endOfName > 0) {
                        String fileNameWithoutDownload = downloadedFileLocalUri.substring(0, endOfName);


                        String sourceFileName = new File(fileNameWithoutDownload).getName();
                        String targetFileNamePath = FileDownloader.this.storyDirPath + sourceFileName;

                        File source = new File(downloadedFileLocalUri);
                        File target = new File(targetFileNamePath);

                        source.exists();

                        if (source.renameTo(target)) {
                            String mimeType = Utils.getMimeType(targetFileNamePath);
                            MediaScannerConnection.scanFile(context, new String[]{
                                            targetFileNamePath.startsWith("file://") ? targetFileNamePath.replace("file://", "") : targetFileNamePath
                                    },
                                    new String[]{mimeType}, null);
                        }
                        downloadedFileLocalUri = targetFileNamePath;
                    }
                }
                downloadManager.remove(referenceId);
                downloadRequestSource.b.onNext(downloadedFileLocalUri);
            }catch (Exception e){
                downloadRequestSource.b.onError(e);
            }
            downloadRequestSource.b.onCompleted();
            pendingDownloads.b(referenceId);
            cursor.close();
        }
    }
}
