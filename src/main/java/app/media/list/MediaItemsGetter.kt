/*
 * Supplies the adapter's list by returning the presenter's items whenever it is invoked.
 */
package app.media.list

import io.syteno.storysaverforinsta.ui.media.MediaActivity

class MediaItemsGetter(val activity: MediaActivity) : () -> List<Any> {

    override fun invoke(): List<Any> {
        return activity.presenter.items
    }

}
