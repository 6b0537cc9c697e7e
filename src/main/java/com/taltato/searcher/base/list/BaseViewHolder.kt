/*
 * Base row holder that binds through BaseBindingInterface, receives attach and detach calls from
 * BaseAdapter, and can carry an IconizedPopupMenu built from popupMenuRes.
 */
package com.taltato.searcher.base.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.util.IconizedPopupMenu

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    BaseBindingInterface {

    /**
     * Holds the item view's background as it was at construction.
     */
    var background: Drawable? = itemView.background

    fun getSelectorView(): View? = null

    open fun attach() {}

    open fun detach() {}

    /**
     * Zero means no menu resource; the popup is built only for non-zero values.
     */
    open fun popupMenuRes() = 0

    open fun hasPopUpIcons() = true

    var popupMenu: IconizedPopupMenu? = null

    private var popupIcon: ImageView? = null

    init {
        popupIcon?.let { i ->
            if (popupMenuRes() != 0) {
                popupMenu = IconizedPopupMenu(itemView.context, i, hasPopUpIcons()).apply {
                    inflate(popupMenuRes())
                }
                i.setOnClickListener { popupMenu?.show() }
            }
        }
    }
}
