/*
 * A RecyclerView that opens a context menu for one item and reports that item's position and id
 * through getContextMenuInfo. showContextMenuFor stores the info before calling showContextMenu,
 * so menu handlers read the chosen item.
 */
package io.syteno.storysaverforinsta.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu.ContextMenuInfo
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
class MediaRecycler : RecyclerView {

  constructor(context: Context) : super(context)

  constructor(
    context: Context,
    attrs: AttributeSet?,
  ) : super(context, attrs)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
  ) : super(context, attrs, defStyleAttr)

  fun showContextMenuFor(
    position: Int,
    itemId: String,
  ) {
    // A negative position keeps the previous info, null before any valid call, yet the menu still
    // opens.
    if (position >= 0) {
      contextMenuInfo = RecyclerContextMenuInfo(position, itemId = itemId)
    }
    showContextMenu()
  }

  private var contextMenuInfo: ContextMenuInfo? = null

  public override fun getContextMenuInfo(): ContextMenuInfo? {
    return contextMenuInfo
  }

  data class RecyclerContextMenuInfo(
    val position: Int,
    val itemId: String,
  ): ContextMenuInfo
}
