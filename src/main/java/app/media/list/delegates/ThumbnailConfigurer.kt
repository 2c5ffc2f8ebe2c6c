/*
 * Configures Picasso highlight cover requests: each gets CircleTransformation, is tagged with
 * HighlightsGroupDelegate's class name, and is shown without a fade.
 */
package app.media.list.delegates

import app.ui.common.CircleTransformation
import com.squareup.picasso.RequestCreator

object ThumbnailConfigurer : (RequestCreator) -> Unit {

    override fun invoke(builder: RequestCreator) {
        builder.transform(CircleTransformation())
            .tag(HighlightsGroupDelegate::class.java.name)
            .noFade()
    }

}
