package app.mvp.core

import java.lang.ref.WeakReference

/**
 * The presenter base of the app's screens: it holds its view weakly and runs each ViewAction on
 * the view, keeping the actions sent while no view is attached until one is.
 */
abstract class BasePresenter<V : MvpView> {

    /** Something to do with the view once it is there. */
    interface ViewAction<V> {
        fun run(view: V)
    }

    var viewRef: WeakReference<V>? = null
    var isDestroyed = false
    private val pending = ArrayList<ViewAction<V>>()

    open fun attachView(view: V) {
        viewRef = WeakReference(view)
        val queued = ArrayList(pending)
        pending.clear()
        queued.forEach { it.run(view) }
    }

    open fun detachView() {
        viewRef = null
    }

    fun sendToView(action: ViewAction<V>) {
        val view = viewRef?.get()
        if (view != null) action.run(view) else if (!isDestroyed) pending.add(action)
    }

    open fun destroy() {
        isDestroyed = true
        pending.clear()
    }
}
