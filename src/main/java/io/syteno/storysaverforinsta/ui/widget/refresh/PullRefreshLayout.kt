/*
 * Fills the padded area with one content child and puts a strip of finalOffset height on top for
 * the indicator, hidden above the view by a negative translation. While the content cannot scroll
 * up and no refresh is running, a downward move past the touch slop makes onInterceptTouchEvent
 * take the gesture. onTouchEvent then moves both views with the finger. Letting go at least
 * finalOffset down pins them in the refreshing position and calls the listener; a shorter pull
 * snaps them back. The caller ends the refresh with setRefreshing(false).
 */
package io.syteno.storysaverforinsta.ui.widget.refresh

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.refresh.indicator.CircularRefreshDrawable

/**
 * Wraps one scrolling view: pulling it down from its top past the final offset starts a refresh,
 * shown by a CircularRefreshDrawable above the content, and tells the OnRefreshListener.
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 64dp in pixels, used as the indicator height, the pull that triggers a refresh and the
     * content's offset while refreshing; at density 2 it is 128.
     */
    val finalOffset = (64 * resources.displayMetrics.density).toInt()
    private val refreshDrawable = CircularRefreshDrawable(context, this).apply {
        colors = intArrayOf(Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0xE9, 0x1E, 0x63))
    }
    private val refreshView = ImageView(context).apply { setImageDrawable(refreshDrawable) }
    /**
     * The content child, found by content() and cached there.
     */
    private var target: View? = null
    private var downY = 0f
    private var dragging = false
    private var listener: OnRefreshListener? = null

    var isRefreshing = false
        private set

    init {
        addView(refreshView)
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        // A repeated call with the same state is ignored, so the drawable is not restarted.
        if (refreshing == isRefreshing) return
        isRefreshing = refreshing
        if (refreshing) {
            refreshDrawable.setProgress(1f)
            refreshDrawable.start()
            refreshView.translationY = 0f
        } else {
            refreshDrawable.stop()
            refreshView.translationY = -finalOffset.toFloat()
        }
        // Keeps the content pushed down below the indicator while refreshing, and at 0 otherwise.
        target?.translationY = if (refreshing) finalOffset.toFloat() else 0f
    }

    /**
     * Returns the first child that is not the indicator and caches it in target; it is null while
     * the layout has no other child.
     */
    private fun content(): View? = target ?: (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it !== refreshView }.also { target = it }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        content()?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
        )
        refreshView.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalOffset, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content()?.layout(paddingLeft, paddingTop, r - l - paddingRight, b - t - paddingBottom)
        refreshView.layout(0, 0, r - l, finalOffset)
        // On each layout the indicator is hidden above the top, unless a pull or a refresh is
        // showing it, so a relayout in the middle of a gesture does not snap it away.
        if (!isRefreshing && !dragging) refreshView.translationY = -finalOffset.toFloat()
        // Keeps the indicator drawn over the content.
        refreshView.bringToFront()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val content = content() ?: return false
        // Once the content can scroll up, the gesture stays with it, and no new pull starts during
        // a refresh.
        if (isRefreshing || content.canScrollVertically(-1)) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (event.y - downY > touchSlop) dragging = true
        }
        // This becomes true only after a downward move beyond the slop; from then on the events go
        // to onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Movement above the down point counts as 0.
        val distance = (event.y - downY).coerceAtLeast(0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                // With finalOffset 128, a 300px pull is capped at 192: progress 1, indicator at
                // 64, content at 192. A 64px pull gives progress 0.5 with the indicator at -64.
                val pulled = distance.coerceAtMost(finalOffset * 1.5f)
                refreshDrawable.setProgress((pulled / finalOffset).coerceAtMost(1f))
                refreshView.translationY = pulled - finalOffset
                content()?.translationY = pulled
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Only a lift, not a cancel, can start a refresh, and only after a pull of at
                // least finalOffset from the down point.
                if (distance >= finalOffset && event.actionMasked == MotionEvent.ACTION_UP) {
                    setRefreshing(true)
                    listener?.onRefresh()
                } else {
                    content()?.translationY = 0f
                    refreshView.translationY = -finalOffset.toFloat()
                }
            }
        }
        return true
    }
}
