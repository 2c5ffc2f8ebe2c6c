package app.feed.stories

class ResponseDisplayAction(private val response: String) : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
        view.showResponse(response)
    }
}
