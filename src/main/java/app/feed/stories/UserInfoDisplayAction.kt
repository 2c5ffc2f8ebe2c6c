/*
 * Shows the user from a successful user-info response together with every account stored in the
 * user table, converted to UserUi.
 */
package app.feed.stories

import app.mvp.core.BasePresenter
import app.net.Resource
import io.syteno.storysaverforinsta.entity.UserInfoResponse
import ui.highlights.UserUi

class UserInfoDisplayAction(
    private val presenter: StoriesPresenter,
    private val result: Resource<*>
) : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        val user = ((result as Resource.Success).response as UserInfoResponse).user
        // The stored users are read from userDao on whatever thread runs this action.
        val list = presenter.userInteractor.userDao.getUsers().map {
            // Missing ids, names, cookies or pictures become empty strings.
            UserUi(it.userId ?: "", it.username ?: "", it.cookie ?: "", it.userpic ?: "")
        }
        view.showUserInfo(user, list)
    }
}
