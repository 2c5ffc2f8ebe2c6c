/*
 * Lists the media files in the StorySaver folder under the external Downloads directory and turns
 * each into a StoredItem with a MIME type taken from its extension. The whole list then goes to
 * the attached HistoryMvpView. attachView must come before loadMedia or share, since both call the
 * view directly, and detachView cancels a running load. The file filter and getType use the same
 * four lowercase extensions, so every listed file gets a specific type.
 */
package io.syteno.storysaverforinsta.ui.history;

import android.os.Environment;

import io.syteno.storysaverforinsta.data.local.StoredItem;
import io.syteno.storysaverforinsta.ui.base.Presenter;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryPresenter implements Presenter<HistoryMvpView> {
    private HistoryMvpView mvpView;
    private Subscription subscription;

    private final String PATH = "/StorySaver/";
    private FileFilter fileFilter;

    public HistoryPresenter() {
        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                return name.endsWith(".mp4") ||
                        name.endsWith(".jpg") ||
                        name.endsWith(".png") ||
                        name.endsWith(".gif");
            }
        };
    }

    public void loadMedia() {
        String path = Environment.getExternalStorageDirectory() + "/" +
                Environment.DIRECTORY_DOWNLOADS + PATH;
        // listFiles returns null when the folder is missing or cannot be read, and an empty array
        // when nothing matches the filter.
        File[] files = new File(path).listFiles(fileFilter);
        if(files == null) {
            mvpView.showEmpty();
            return;
        }

        mvpView.showProgress(true);
        // Cancels any earlier load so that only the latest one can deliver its list.
        if(subscription != null) subscription.unsubscribe();
        subscription = Observable.from(files)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<File, Observable<StoredItem>>() {
                    @Override
                    public Observable<StoredItem> call(File file) {
                        String filePath = file.getAbsolutePath();
                        return Observable.just(new StoredItem(filePath, getType(filePath)));
                    }
                })
                .toList()
                .subscribe(new Subscriber<List<StoredItem>>() {
                    @Override
                    public void onCompleted() {
                        mvpView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mvpView.showError();
                        mvpView.showProgress(false);
                    }

                    @Override
                    public void onNext(List<StoredItem> items) {
                        if(items.isEmpty()) {
                            mvpView.showEmpty();
                        } else {
                            mvpView.showMedia(items);
                        }
                    }
                });
    }

    public void share(StoredItem data) {
        File f = new File(data.getPath());
        mvpView.onShare(f, data.getType());
    }

    private String getType(String path) {
        String extension = path.substring(path.lastIndexOf(".") + 1);
        String type = "*/*";
        switch (extension) {
            case "mp4":
                type = "video/mp4";
                break;
            case "jpg":
                type = "image/jpg";
                break;
            case "png":
                type = "image/png";
                break;
            case "gif":
                type = "image/gif";
                break;
        }

        return type;
    }

    @Override
    public void attachView(HistoryMvpView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
        // Unsubscribing stops callbacks that would otherwise reach the nulled view.
        if(subscription != null) subscription.unsubscribe();
    }
}
