package app.feed.stories

import app.data.remote.api.LoadResult
import rx.functions.Func1

object ErrorResultMapperB : Func1<Throwable, LoadResult> {
    override fun call(throwable: Throwable): LoadResult {
        return LoadResult.Failure(throwable)
    }
}
