/*
 * Wraps the search view model's getUser as a one-argument function returning the user at a
 * position.
 */
package app.search

import io.syteno.storysaverforinsta.ui.search.SearchActivity
import kotlin.jvm.internal.Lambda

class UserAtFunction(
    private val activity: SearchActivity
) : Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(position: Int): Any {
        return activity.viewModel.getUser(position)
    }
}
