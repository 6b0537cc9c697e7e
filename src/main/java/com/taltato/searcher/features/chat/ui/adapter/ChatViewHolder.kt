/*
 * Generic base view holder for chat rows: setLast records whether the row is the last message,
 * baseBindTo forwards to the BindingInterface default, and bindTo is left empty for subclasses to
 * override.
 */
package com.taltato.searcher.features.chat.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltato.searcher.base.list.BaseListItem
import com.taltato.searcher.base.list.BindingInterface

abstract class ChatViewHolder<T>(view: View) : RecyclerView.ViewHolder(view), BindingInterface<T> {

    private var isLastMessage: Boolean = true

    fun setLast(isLast: Boolean) {
        isLastMessage = isLast
    }

    override fun baseBindTo(item: BaseListItem) {
        super<BindingInterface>.baseBindTo(item)
    }

    override fun bindTo(item: T) {
    }

}
