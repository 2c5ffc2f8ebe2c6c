package app.reels.presenter

import android.content.Context
import app.mvp.base.ActionView

interface ReelsView : ActionView {

    val context: Context

    fun loadPage(item: Int, itemCType: String)
    fun showError()
    fun refreshItems()
    fun resetState()

    /**
     * Callers pass the raw text, with its toLabel() result as iconRes.
     */
    fun showTitle(str: String, iconRes: String)
    fun showSubtitle(str: String, iconRes: String)
    fun showHeader(str: String, iconRes: String)
}
