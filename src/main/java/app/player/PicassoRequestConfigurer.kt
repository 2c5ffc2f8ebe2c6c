/*
 * Sets shared Picasso options for player images: a tag of the adapter's class name, no memory
 * caching, and no fade-in.
 */
package app.player

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.RequestCreator

// Picasso request options for the player images.
internal object PicassoRequestConfigurer : (RequestCreator) -> Unit {

    override fun invoke(request: RequestCreator) {
        request.tag(PlayerReelAdapter::class.java.name)
        request.memoryPolicy(MemoryPolicy.NO_STORE)
        request.noFade()
    }
}
