package app.feature.storyviewer

import app.net.Resource

/**
 * Maps any throwable to Resource.Failure and never rethrows, so errors become values.
 */
internal object ErrorToResultMapper : c0.q.n<Throwable, Resource> {
    override fun call(e: Throwable): Resource {
        return Resource.Failure(e)
    }
}
