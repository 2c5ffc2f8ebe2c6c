/*
 * Gives the highlights adapter its media by returning the presenter's items as they are at each
 * call.
 */
package app.highlights

import io.syteno.storysaverforinsta.ui.media.highlights.HighlightsActivity

// Supplies the presenter's current highlight media.
internal class HighlightsMediaSupplier(
    private val owner: HighlightsActivity,
) : () -> List<Any> {

    override fun invoke(): List<Any> =
        owner.presenter.let { presenter ->
            presenter.items
        }
}
