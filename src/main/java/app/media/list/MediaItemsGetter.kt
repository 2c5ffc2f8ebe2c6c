package app.media.list

import io.syteno.storysaverforinsta.ui.media.MediaActivity

class MediaItemsGetter(val activity: MediaActivityRef) : () -> Any {

    /**
     * The presenter is looked up on every call, not once at construction.
     */
    override fun invoke(): Any {
        return MediaActivity.presenterOf(activity.activity).adapterLazy
    }

}
