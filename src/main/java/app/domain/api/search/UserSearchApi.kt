/*
 * Suspending user search contract that returns the found users or an error Event.
 */
package app.domain.api.search

import app.base.Event
import app.domain.model.User2
import app.either.Either

interface UserSearchApi {
    suspend fun searchUser(query: String): Either<Event, List<User2>>
}
