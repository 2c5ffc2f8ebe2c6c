package app.feature.storyviewer

import app.net.Resource

/**
 * Same mapping as ErrorToResultMapper: every throwable becomes Resource.Failure.
 */
internal object FailureResultMapper : c0.q.n<Throwable, Resource> {
    override fun call(e: Throwable): Resource {
        return Resource.Failure(e)
    }
}
