/*
 * Downloads a URL through the system DownloadManager into a hidden ".temp" folder under
 * Downloads/StorySaver, then moves the finished file into the StorySaver folder, asks the media
 * scanner to index it and reports the final path through an Rx subject. download() enqueues the
 * request and stores a PublishSubject under the returned download id in pendingDownloads. The
 * inner DownloadCompleteReceiver, registered in the constructor, looks that id up on each
 * completion broadcast, emits the path or an error and drops the entry. A file already present is
 * returned at once without a new download, and getInstance shares one object built on the
 * application context.
 */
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


import java.io.File;
import java.io.IOException;

import androidx.collection.LongSparseArray;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public class FileDownloader {
    public static FileDownloader instance;
    public final String storyDirName = Environment.DIRECTORY_DOWNLOADS + "/StorySaver/";
    /**
     * Absolute folder path ending in a separator, so a bare filename can be appended directly.
     */
    public final String storyDirPath = Environment.getExternalStoragePublicDirectory(storyDirName).toString() + File.separator;
    public Context context;
    public DownloadManager downloadManager;
    /**
     * Maps a DownloadManager id to the subject its caller holds; an entry lives only until the
     * receiver handles that id's broadcast.
     */
    public LongSparseArray<PublishSubject<String>> pendingDownloads = new LongSparseArray<>();

    public FileDownloader(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context.registerReceiver(new DownloadCompleteReceiver(),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static FileDownloader getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared object does not hold on to an
            // Activity.
            instance = new FileDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public Observable<String> download(String url, String filename, int visibleInDownloadsUi) {


        File storyFile = new File(storyDirPath + filename);
        if (storyFile.exists()) {
            // Already saved: replay the existing path to subscribers
            ReplaySubject<String> existingFileSource = ReplaySubject.create(16);
            existingFileSource.onNext(storyDirPath + filename);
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
            // A .nomedia file tells media scanners to skip this folder, so partial downloads do
            // not show up in galleries.
            File nomediaFile = new File(storyDirPath + ".temp/" + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The ".download" suffix marks the file as in progress; the receiver strips it when
        // moving, e.g. "a.mp4" is queued as "a.mp4.download".
        String string = filename + ".download";
        String dirName = baseName + ".temp/";
        // The directory type must be a standard one; the StorySaver folders go in the sub path.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dirName.substring(Environment.DIRECTORY_DOWNLOADS.length() + 1) + string);
        // The int parameter is used as a DownloadManager.Request notification visibility constant.
        request.setNotificationVisibility(visibleInDownloadsUi);
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context
                    .DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        PublishSubject<String> downloadRequestSource = PublishSubject.create();
        // A PublishSubject only delivers to current subscribers, so the caller must subscribe
        // before the completion broadcast arrives.
        pendingDownloads.put(downloadId, downloadRequestSource);
        return downloadRequestSource;
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // A missing extra gives id 0; ids with no entry, such as downloads started elsewhere,
            // are ignored.
            PublishSubject<String> downloadRequestSource = pendingDownloads.get(referenceId);
            if (downloadRequestSource == null) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(referenceId);
            Cursor cursor = downloadManager.query(query);
            if (!cursor.moveToFirst()) {
                cursor.close();
                downloadManager.remove(referenceId);
                downloadRequestSource.onError(new IllegalStateException("Cursor empty, this shouldn't happened"));
                pendingDownloads.remove(referenceId);
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Any status other than successful removes the download from DownloadManager and fails
            // the caller's subject.
            if (DownloadManager.STATUS_SUCCESSFUL != status) {
                cursor.close();
                downloadManager.remove(referenceId);
                downloadRequestSource.onError(new IllegalStateException("Download Failed"));
                pendingDownloads.remove(referenceId);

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
                        // Example: "/…/StorySaver/.temp/a.mp4.download" gives
                        // "/…/StorySaver/.temp/a.mp4", name "a.mp4", target storyDirPath +
                        // "a.mp4".
                        String fileNameWithoutDownload = downloadedFileLocalUri.substring(0, endOfName);


                        String sourceFileName = new File(fileNameWithoutDownload).getName();
                        String targetFileNamePath = FileDownloader.this.storyDirPath + sourceFileName;

                        File source = new File(downloadedFileLocalUri);
                        File target = new File(targetFileNamePath);

                        source.exists();

                        // A failed rename throws an IOException, which the catch below turns into
                        // onError.
                        if (source.renameTo(target)) {
                            String mimeType = Utils.getMimeType(targetFileNamePath);
                            MediaScannerConnection.scanFile(context, new String[]{
                                            targetFileNamePath.startsWith("file://") ? targetFileNamePath.replace("file://", "") : targetFileNamePath
                                    },
                                    new String[]{mimeType}, null);
                        } else {
                            throw new IOException("Cannot move " + source + " to " + target);
                        }
                        // The moved path is what subscribers receive; without the suffix the
                        // original local path is emitted unchanged.
                        downloadedFileLocalUri = targetFileNamePath;
                    }
                }
                // The DownloadManager record is removed only after the file has been renamed out
                // of the location it tracks.
                downloadManager.remove(referenceId);
                downloadRequestSource.onNext(downloadedFileLocalUri);
                downloadRequestSource.onCompleted();
            }catch (Exception e){
                downloadRequestSource.onError(e);
            }
            // The entry is removed on success and on error alike, so each id is answered once.
            pendingDownloads.remove(referenceId);
            cursor.close();
        }
    }
}
