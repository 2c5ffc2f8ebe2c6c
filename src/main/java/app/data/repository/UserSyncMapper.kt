/*
 * Maps a user-info response to a Resource and, on success, brings the stored UserDb rows for
 * userId in line with it. When exactly one row matches the key, it gets the response's username
 * and picture and the current cookie. When there are no rows, or several that are deleted first,
 * one new row is inserted. A null or unsuccessful response touches no rows and yields Failure. The
 * DAO calls run on whichever thread invokes call.
 */
package app.data.repository

import app.net.Resource
import io.syteno.storysaverforinsta.entity.UserInfoResponse
import io.syteno.storysaverforinsta.model.data.database.UserDb
import rx.functions.Func1

class UserSyncMapper(private val userRepository: UserRepository, val userId: String) :
    Func1<UserInfoResponse, Resource<UserInfoResponse>> {
    override fun call(response: UserInfoResponse?): Resource<UserInfoResponse> {

        return if (response is UserInfoResponse && response.isSuccess) {

            val user = response.user

            // For example, two rows found means both are deleted by the first when, and the second
            // when then inserts one new row, since users still has size 2.
            val users = userRepository.userDao.getUsersByPk(userId)
            when {
                users.size > 1 -> { // more than one record: remove them all
                    userRepository.userDao.deleteByPk(userId)
                }
                users.size == 1 -> { // make sync if need
                    users[0].username = user.username
                    users[0].userpic = user.profilePicUrl
                    users[0].cookie = userRepository.cookieManager.getCookie()
                    userRepository.userDao.update(users[0])
                }
            }
            when {
                // No row yet, or the duplicates were just removed: insert one.
                users.size != 1 -> {
                    val userDb =
                        UserDb(
                            null,
                            userId,
                            user.username,
                            userRepository.cookieManager.getCookie(),
                            user.profilePicUrl
                        )
                    userRepository.userDao.insert(userDb)
                }
            }

            Resource.Success(response)
        } else {
            Resource.Failure(Throwable("Response is fail"))
        }

    }
}
