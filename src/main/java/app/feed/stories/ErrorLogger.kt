/*
 * Prints the stack trace of each error it gets; downloadFile uses it for download result errors.
 */
package app.feed.stories

import rx.functions.Action1

object ErrorLogger : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
