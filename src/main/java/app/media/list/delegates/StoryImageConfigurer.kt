/*
 * Configures Picasso story thumbnail requests: each is tagged with StoryItemDelegate's class name,
 * kept out of the memory cache, and shown without a fade.
 */
package app.media.list.delegates

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.RequestCreator

object StoryImageConfigurer : (RequestCreator) -> Unit {

    override fun invoke(builder: RequestCreator) {
        builder.tag(StoryItemDelegate::class.java.name)
            .memoryPolicy(MemoryPolicy.NO_STORE)
            .noFade()
    }

}
