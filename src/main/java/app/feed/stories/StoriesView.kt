package app.feed.stories

import app.mvp.base.ActionView
import io.syteno.storysaverforinsta.entity.payload.Tray
import io.syteno.storysaverforinsta.entity.payload.User
import io.syteno.storysaverforinsta.presentation.model.Favorite
import ui.highlights.UserUi

/**
 * Интерфейс представления для экрана историй.
 * Наследуется от [ActionView] и содержит методы для взаимодействия с View.
 */
interface StoriesView : ActionView {

    fun hideLoading()

    /**
     * Отображает информацию о пользователе.
     *
     * @param user Основная информация о пользователе.
     * @param data Список сохранённых аккаунтов.
     */
    fun showUserInfo(user: User, data: List<UserUi>)

    /**
     * Отображает диалог обновления приложения.
     *
     * @param version Версия обновления.
     * @param appType Тип приложения.
     * @param content Содержимое сообщения об обновлении.
     * @param mode Режим обновления.
     * @param downloadUrl Ссылка для скачивания.
     */
    fun showUpdateDialog(version: String, appType: String, content: String, mode: String, downloadUrl: String)

    /**
     * Отображает список историй.
     *
     * @param tray Список историй.
     */
    fun showStories(tray: ArrayList<Tray>, forced: Boolean)

    /**
     * Отображает непустую карту, полученную при переименовании файлов.
     */
    fun showRenamedFiles(files: Map<String, String>)

    fun showEmptyState()

    /**
     * Отображает список избранных аккаунтов.
     *
     * @param data Список избранных аккаунтов.
     */
    fun showFavorites(data: List<Favorite>)

    /**
     * Отображает результат загрузки файла.
     *
     * @param data Текстовое сообщение.
     */
    fun showDownloadedUpdate(data: String)

    fun showLoading()

    fun showProgress(show: Boolean)

    fun showSessionChanged()

    fun showRetry()

    fun showCertWarning()

    fun showDataRefresh()
}
