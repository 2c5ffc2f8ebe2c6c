package app.feed.stories

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import app.cache.AppPreferences
import app.data.remote.api.Headers
import app.data.remote.api.LoadResult
import app.data.remote.download.Downloader
import app.data.repository.DataManagerProvider
import app.data.repository.DataManagerWrapper
import app.data.repository.FavoriteRepository
import app.data.repository.FileRenamer
import app.data.repository.MediaRepository
import app.data.repository.PreferencesHolder
import app.data.repository.ReelsTrayResponseCheck
import app.data.repository.SessionHolder
import app.data.repository.UserInfoResponseCheck
import app.data.repository.UserRepository
import app.model.action.ErrorHandler
import io.syteno.storysaverforinsta.App
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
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
) : u.e.b.c.b<StoriesView>() {

    var reelsSubscription: Subscription? = null
    var userSubscription: Subscription? = null
    var favoritesSubscription: Subscription? = null
    var updateSubscription: Subscription? = null

    override fun a(view: StoriesView) {
        super.a(view)
        // Передаёт текущий cookie в заголовки сетевого клиента.
        val headers = Headers.Client.add(false, "Cookie", headersUpdateUseCase.cookieManager.cookie)
        headersUpdateUseCase.networkClient.client.setHeaders(headers)
    }

    /**
     * Переименовывает файлы через [properlyFileRenameUseCase]
     * и передаёт непустой результат во View.
     */
    fun updateHeaders() {
        a(object : u.e.b.c.b.a<StoriesView> {
            override fun a(view: StoriesView) {
                val map = properlyFileRenameUseCase.renameFiles()
                if (map.isNotEmpty()) {
                    view.showHeaders(map)
                }
            }
        })
    }

    /**
     * Загружает список избранных аккаунтов из базы данных через [favoriteInteractor].
     */
    fun loadFavorites() {
        favoritesSubscription?.unsubscribe()
        favoritesSubscription = favoriteInteractor.loadFavorites()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(LoadResult.Loading)
            .onErrorReturn(ErrorResultMapperA)
            .subscribe { if (it is LoadResult.Success) a(FavoritesDisplayAction(it)) }
    }

    /**
     * Загружает ленту историй ("Reels Tray") через [storiesInteractor].
     * Каждое состояние загрузки передаётся в [ReelsTrayDisplayAction].
     */
    fun loadReelsTray() {
        // При ошибке сертификата загрузка не запускается.
        if (getCertErrorUserCase.dataManager.isCertError) {
            val view = a_4?.get()
            view?.showLoadError()
            return
        }
        reelsSubscription?.unsubscribe()
        val reelsTray = storiesInteractor.dataManager.api.getReelsTray().flatMap(ReelsTrayResponseCheck)
        reelsSubscription = reelsTray
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(LoadResult.Loading)
            .onErrorReturn(ErrorResultMapperB)
            .retry(1L)
            .subscribe { result -> a(ReelsTrayDisplayAction(this, result)) }
    }

    override fun destroy() {
        b_3 = true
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
        val id = try {
            userInteractor.getUser()
        } catch (e: Exception) {
            val view = a_4?.get()
            view?.showErrorMessage()
            return
        }
        u.i.a.b.e().b(id)
        userSubscription?.unsubscribe()
        val userInfo = userInteractor.dataManager.api.getUserInfo(id)
            .flatMap(UserInfoResponseCheck(userInteractor, id))
        userSubscription = userInfo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(LoadResult.Loading)
            .onErrorReturn(ErrorResultMapperC)
            .retry(2L)
            .subscribe { if (it is LoadResult.Success) a(UserInfoDisplayAction(this, it)) }
    }

    /**
     * Удаляет пользователя из базы данных и, если остались аккаунты,
     * переключает активную сессию на другого пользователя.
     *
     * @param username имя пользователя для удаления. Если `null`, сбрасывает текущую сессию.
     */
    fun removeUser(username: String?) {
        if (username == null) {
            userInteractor.cookieManager.clear()
        } else {
            userInteractor.userDao.deleteByUsername(username)
            val list = userInteractor.userDao.getUsers()
            if (list.isNotEmpty()) userInteractor.cookieManager.cookie = list[0].cookie ?: "" else userInteractor.cookieManager.clear()
        }
        val view = a_4?.get()
        view?.showErrorMessage()
    }

    /**
     * Загружает APK-файл обновления через [DownloadManager].
     *
     * @param downloader источник [DownloadManager] и реестр загрузок.
     * @param url ссылка на APK-файл.
     */
    fun downloadFile(downloader: Downloader, url: String) {
        val name = u.g.d.p.e.b(url)
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setDescription(name)
            setMimeType("application/vnd.android.package-archive")
            val dir = Environment.DIRECTORY_DOWNLOADS
            val downloadDirectory = Environment.getExternalStoragePublicDirectory(dir)
            if (!downloadDirectory.exists() && !downloadDirectory.mkdirs()) {
                throw RuntimeException("Can't create directory")
            }
            val targetFile = File(downloadDirectory, name)
            if (targetFile.exists()) {
                if (targetFile.delete()) Unit else throw RuntimeException("Can't delete file")
            }
            setDestinationInExternalPublicDir(dir, name)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        val downloadId = downloader.downloadManager.enqueue(request)
        val resultSubject = c0.u.c_2.g<String>()

        downloader.requests.c(downloadId, resultSubject)

        resultSubject.subscribe(
            { response -> a(ResponseDisplayAction(response)) },
            ErrorLogger
        )
    }

}
