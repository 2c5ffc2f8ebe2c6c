/*
 * Matches the (Int, String) click callback shape the highlights adapter takes and hands each click
 * to the activity's presenter.
 */
package app.highlights

import io.syteno.storysaverforinsta.ui.media.highlights.HighlightsActivity

// Forwards a story click to the presenter.
internal class HighlightsItemClickHandler(
    private val owner: HighlightsActivity,
) : (Int, String) -> Unit {

    /**
     * The presenter is read at each click, not when the handler is built.
     */
    override fun invoke(
        position: Int,
        itemId: String,
    ): Unit =
        owner.presenter.let { presenter ->
            presenter.loadPage(position, itemId)
        }
}
