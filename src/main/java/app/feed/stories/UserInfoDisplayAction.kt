package app.feed.stories

import app.data.remote.api.LoadResult
import io.syteno.storysaverforinsta.entity.UserInfoResponse
import ui.highlights.UserUi

class UserInfoDisplayAction(
    private val presenter: StoriesPresenter,
    private val result: LoadResult
) : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
        val user = ((result as LoadResult.Success).data as UserInfoResponse).user
        val list = presenter.userInteractor.userDao.getUsers().map {
            UserUi(it.userId ?: "", it.username ?: "", it.cookie ?: "", it.userpic ?: "")
        }
        view.showUserInfo(user, list)
    }
}
