package app.feed.stories

import app.data.remote.api.LoadResult
import rx.functions.Func1

object ErrorResultMapperC : Func1<Throwable, LoadResult> {
    override fun call(throwable: Throwable): LoadResult {
        return LoadResult.Failure(throwable)
    }
}
