package app.mapper

import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload
import io.syteno.storysaverforinsta.entity.payload.Tray
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem

/**
 * The API's story items as the app shows them: the widest image (and video) version is the one
 * saved and played, the narrowest image the thumbnail.
 */
fun List<ReelMediaItemPayload>.toReelMediaItemList(): List<ReelMediaItem> = map { payload ->
    val images = payload.imageVersions2.candidates.orEmpty()
    ReelMediaItem(
        id = payload.id,
        isVideo = payload.mediaType == ReelMediaItemPayload.MEDIATYPE_VIDEO,
        thumbnailUrl = images.minByOrNull { it.width }?.url.orEmpty(),
        imageUrl = images.maxByOrNull { it.width }?.url.orEmpty(),
        videoUrl = payload.videoVersions.orEmpty().maxByOrNull { it.width }?.url.orEmpty(),
        username = payload.user.username
    )
}

/** The items of a story tray or highlight. */
fun Tray.toReelMediaItems(): List<ReelMediaItem> = items.orEmpty().toReelMediaItemList()
