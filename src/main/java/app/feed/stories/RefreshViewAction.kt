package app.feed.stories

object RefreshViewAction : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
        view.showDataRefresh()
    }
}
