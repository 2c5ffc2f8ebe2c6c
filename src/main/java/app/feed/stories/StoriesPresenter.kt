/*
 * Coordinates the stories screen. Each load method unsubscribes its previous request, runs a
 * repository Observable on the io scheduler, observes on the Android main thread and wraps results
 * in view actions passed to sendToView. The ErrorResultMapper objects turn stream errors into
 * Resource.Failure values, so subscribers receive failures as data rather than through onError.
 * The four Subscription fields are the shared state, and destroy cancels all of them. downloadFile
 * ties a DownloadManager id to a PublishSubject whose values reach the view.
 */
package app.feed.stories

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import app.cache.AppPreferences
import app.data.repository.DataManagerProvider
import app.data.repository.DataManagerWrapper
import app.data.repository.FavoriteRepository
import app.data.repository.FileRenamer
import app.data.repository.MediaRepository
import app.data.repository.PreferencesHolder
import app.data.repository.ReelsTrayMapper
import app.data.repository.SessionHolder
import app.data.repository.UserSyncMapper
import app.data.repository.UserRepository
import app.download.FileDownloader
import app.model.action.ErrorHandler
import app.mvp.core.BasePresenter
import app.net.RequestHeaders
import app.net.Resource
import app.util.ext.toFileName
import com.microsoft.appcenter.AppCenter
import io.syteno.storysaverforinsta.App
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.io.File

/**
 * Presenter для главного экрана историй.
 * Отвечает за загрузку данных, управление состоянием и взаимодействие с репозиториями.
 */
class StoriesPresenter(
    val errorHandler: ErrorHandler = ErrorHandler,
    val favoriteInteractor: FavoriteRepository = FavoriteRepository(),
    val storiesInteractor: MediaRepository = MediaRepository(),
    val userInteractor: UserRepository = UserRepository(),
    val promoteInteractor: PreferencesHolder = PreferencesHolder(),
    val updateInteractor: DataManagerProvider = DataManagerProvider(),
    val getCertErrorUserCase: DataManagerWrapper = DataManagerWrapper(),
    val properlyFileRenameUseCase: FileRenamer = FileRenamer(),
    val headersUpdateUseCase: SessionHolder = SessionHolder(),
    val preferencesHelper: AppPreferences = App.getInstance().preferences
) : BasePresenter<StoriesView>() {

    /**
     * Null until the first loadReelsTray; it is replaced by each call after the old request is
     * cancelled and is stopped in destroy.
     */
    var reelsSubscription: Subscription? = null
    /**
     * Set only after loadUser has read a user id, so a failed id read leaves the previous
     * subscription untouched.
     */
    var userSubscription: Subscription? = null
    /**
     * Cancelled and replaced on every loadFavorites call, so only the latest favourites query can
     * reach the view.
     */
    var favoritesSubscription: Subscription? = null
    /**
     * Cancelled and replaced on every checkUpdate call, so only one update result reaches
     * UpdateCheckHandler at a time.
     */
    var updateSubscription: Subscription? = null

    override fun attachView(view: StoriesView) {
        super.attachView(view)
        // Передаёт текущий cookie в заголовки сетевого клиента.
        val headers = RequestHeaders.buildHeaders(false, "Cookie", headersUpdateUseCase.cookieManager.getCookie())
        // Replaces the header object on each attach rather than merging it, so the holder keeps
        // the cookie read at this moment.
        headersUpdateUseCase.dataManager.authHolder.headers = headers
    }

    /**
     * Переименовывает файлы через [properlyFileRenameUseCase]
     * и передаёт непустой результат во View.
     */
    fun renameFiles() {
        // The saved files are renamed once.
        if (preferencesHelper.pref.getBoolean("io.syteno.storysaverforinsta.PREF_PROPERLY_RENAMED2", false)) return
        // The rename work is wrapped in a view action, so it runs only when that action is run
        // against a view, and its result goes straight to that view.
        sendToView(object : BasePresenter.ViewAction<StoriesView> {
            override fun run(view: StoriesView) {
                val map = properlyFileRenameUseCase.renameFiles()
                // An empty map means nothing was renamed, so the view is not told.
                if (map.isNotEmpty()) {
                    view.showRenamedFiles(map)
                }
            }
        })
    }

    /**
     * Загружает список избранных аккаунтов из базы данных через [favoriteInteractor].
     */
    fun checkUpdate() {
        updateSubscription?.unsubscribe()
        // There is no startWith(Loading) here, because UpdateCheckHandler ignores every value
        // except Success; a Failure from ErrorResultMapperD is ignored as well.
        updateSubscription = updateInteractor.getUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .onErrorReturn(ErrorResultMapperD)
            .subscribe(UpdateCheckHandler(this))
    }

    fun loadFavorites() {
        favoritesSubscription?.unsubscribe()
        // Loading and Failure values are dropped by the subscriber, so only a Success reaches
        // FavoritesDisplayAction, and on error the view hears nothing.
        favoritesSubscription = favoriteInteractor.loadFavorites()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(Resource.Loading)
            .onErrorReturn(ErrorResultMapperA)
            .subscribe { if (it is Resource.Success) sendToView(FavoritesDisplayAction(it)) }
    }

    /**
     * Загружает ленту историй ("Reels Tray") через [storiesInteractor].
     * Каждое состояние загрузки передаётся в [ReelsTrayDisplayAction].
     */
    fun loadReelsTray() {
        // При ошибке сертификата загрузка не запускается.
        if (getCertErrorUserCase.dataManager.sslHandshakeFailed) {
            // The view is read directly instead of going through sendToView, so the warning
            // appears only if a view is attached right now.
            val view = viewRef?.get()
            view?.showCertWarning()
            // Returning before the unsubscribe leaves any tray request already in flight running.
            return
        }
        reelsSubscription?.unsubscribe()
        // ReelsTrayMapper turns the raw response into a Resource before the Loading prefix and the
        // error mapping are added.
        val reelsTray = storiesInteractor.dataManager.instaApi.getReelsTray().map(ReelsTrayMapper)
        // Every value, including the first Loading and any Failure, becomes a
        // ReelsTrayDisplayAction. That action toggles progress, shows the sorted tray, or hands
        // the error to errorHandler.
        reelsSubscription = reelsTray
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(Resource.Loading)
            .onErrorReturn(ErrorResultMapperB)
            .retry(1L)
            .subscribe { result -> sendToView(ReelsTrayDisplayAction(this, result)) }
    }

    /**
     * Sets isDestroyed and cancels all four load subscriptions; they remain non-null afterwards.
     */
    override fun destroy() {
        isDestroyed = true
        reelsSubscription?.unsubscribe()
        userSubscription?.unsubscribe()
        favoritesSubscription?.unsubscribe()
        updateSubscription?.unsubscribe()
    }

    /**
     * Загружает информацию о текущем пользователе через [userInteractor].
     * В случае успеха отображает данные пользователя.
     */
    fun loadUser() {
        // If reading userId throws any Exception, the view is told the session changed and nothing
        // is loaded or reported to AppCenter.
        val id = try {
            userInteractor.userId
        } catch (e: Exception) {
            val view = viewRef?.get()
            view?.showSessionChanged()
            return
        }
        // Tags AppCenter reports with this id before the user request starts.
        AppCenter.setUserId(id)
        userSubscription?.unsubscribe()
        val userInfo = userInteractor.dataManager.instaApi.getUserInfo(id)
            .map(UserSyncMapper(userInteractor, id))
        // Only Success values reach UserInfoDisplayAction; Loading and errors, already mapped to
        // Failure, are dropped without telling the view.
        userSubscription = userInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(Resource.Loading)
            .onErrorReturn(ErrorResultMapperC)
            .retry(2L)
            .subscribe { if (it is Resource.Success) sendToView(UserInfoDisplayAction(this, it)) }
    }

    /**
     * Удаляет пользователя из базы данных и, если остались аккаунты,
     * переключает активную сессию на другого пользователя.
     *
     * @param username имя пользователя для удаления. Если `null`, сбрасывает текущую сессию.
     */
    fun removeUser(username: String?) {
        // A null username clears every cookie without touching the stored user table.
        if (username == null) {
            userInteractor.cookieManager.clearCookies()
        } else {
            userInteractor.userDao.deleteByUsername(username)
            val list = userInteractor.userDao.getUsers()
            // After the delete, the first remaining stored user's cookie becomes active, with a
            // missing cookie set as an empty string; if no users are left, cookies are cleared.
            // For example, with users [a, b], removing a makes b's cookie active.
            if (list.isNotEmpty()) userInteractor.cookieManager.setCookie(list[0].cookie ?: "") else userInteractor.cookieManager.clearCookies()
        }
        // The view is read directly, so it hears of the session change only if it is attached now.
        val view = viewRef?.get()
        view?.showSessionChanged()
    }

    /**
     * Загружает APK-файл обновления через [DownloadManager].
     *
     * @param downloader источник [DownloadManager] и реестр загрузок.
     * @param url ссылка на APK-файл.
     */
    fun downloadFile(downloader: FileDownloader, url: String) {
        // The name derived from the URL serves both as the notification description and as the
        // file name inside Downloads.
        val name = url.toFileName()
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setDescription(name)
            setMimeType("application/vnd.android.package-archive")
            val dir = Environment.DIRECTORY_DOWNLOADS
            val downloadDirectory = Environment.getExternalStoragePublicDirectory(dir)
            // Throws RuntimeException if Downloads is missing and can't be created, so nothing is
            // enqueued.
            if (!downloadDirectory.exists() && !downloadDirectory.mkdirs()) {
                throw RuntimeException("Can't create directory")
            }
            val targetFile = File(downloadDirectory, name)
            // An existing file with the same name is deleted first; a failed delete throws
            // RuntimeException before enqueueing.
            if (targetFile.exists()) {
                if (targetFile.delete()) Unit else throw RuntimeException("Can't delete file")
            }
            setDestinationInExternalPublicDir(dir, name)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        // enqueue returns the DownloadManager id for this download, which becomes the key for its
        // result subject.
        val downloadId = downloader.downloadManager.enqueue(request)
        val resultSubject = PublishSubject.create<String>()

        // Any value pushed into this subject, found by id in pendingDownloads, reaches the view
        // below; errors are only printed by ErrorLogger.
        downloader.pendingDownloads.put(downloadId, resultSubject)

        resultSubject.subscribe(
            { response -> sendToView(ResponseDisplayAction(response)) },
            ErrorLogger
        )
    }

}
