/*
 * Plays one video onto the view's own texture through a MediaPlayer. The player needs both a URI
 * and a Surface: setVideoURI stores the URI, and onSurfaceTextureAvailable wraps the texture in a
 * Surface. Whichever of the two arrives last finds both present in openVideo and builds a player
 * that prepares asynchronously. The prepared flag gates start, pause and seekTo, so calls made
 * before preparation do nothing. Destroying the texture releases the player and the Surface, and a
 * later texture opens the same URI again.
 */
package io.syteno.storysaverforinsta.ui.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * A TextureView that plays one video with a MediaPlayer: setVideoURI prepares it (once the view's
 * surface is there), the prepared and completion listeners are told as MediaPlayer tells them.
 */
class CustomTextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), TextureView.SurfaceTextureListener {

    /**
     * Stays Uri.EMPTY until setVideoURI is called, and openVideo treats that as nothing to play.
     */
    var videoUri: Uri = Uri.EMPTY
        private set
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    /**
     * Set by the player's prepared callback or setIsPrepared, and cleared by releaseMediaPlayer.
     */
    private var prepared = false
    private var onPrepared: MediaPlayer.OnPreparedListener? = null
    private var onCompletion: MediaPlayer.OnCompletionListener? = null

    init {
        // The view listens to its own texture, so openVideo also runs when the surface first
        // appears.
        surfaceTextureListener = this
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Sets the gate for start, pause and seekTo directly, apart from the player's callback.
     */
    fun setIsPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        onPrepared = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        onCompletion = listener
    }

    fun setVideoURI(uri: Uri) {
        videoUri = uri
        openVideo()
    }

    private fun openVideo() {
        // Any earlier player is released first and the flag is reset, so opening a new URI never
        // leaves two players on one surface.
        releaseMediaPlayer()
        // With no surface yet, nothing is built; onSurfaceTextureAvailable calls this again later.
        val target = surface ?: return
        if (videoUri == Uri.EMPTY) return
        try {
            player = MediaPlayer().apply {
                setDataSource(context, videoUri)
                setSurface(target)
                setOnPreparedListener {
                    prepared = true
                    onPrepared?.onPrepared(it)
                }
                setOnCompletionListener { onCompletion?.onCompletion(it) }
                // Preparation runs in the background; the callback above sets prepared and then
                // forwards to the listener.
                prepareAsync()
            }
        } catch (e: Exception) {
            // If setDataSource or setSurface throws, the half-built player is released and the
            // view stays empty.
            e.printStackTrace()
            releaseMediaPlayer()
        }
    }

    fun isPlaying() = player?.isPlaying == true

    fun start() {
        if (prepared) player?.start()
    }

    fun pause() {
        if (prepared && player?.isPlaying == true) player?.pause()
    }

    fun seekTo(milliseconds: Int) {
        if (prepared) player?.seekTo(milliseconds)
    }

    fun releaseMediaPlayer() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        openVideo()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets TextureView release the texture itself; the player is released first so
     * nothing renders into it afterwards.
     */
    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        releaseMediaPlayer()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
