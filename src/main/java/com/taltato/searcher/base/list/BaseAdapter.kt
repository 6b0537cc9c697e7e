/*
 * A RecyclerView ListAdapter that diffs rows through each BaseListItem's own comparison methods
 * and submits every list pushed by the ListComponent. Each item's viewType is a layout resource
 * id: row_more_item goes to MoreVH, and any other id goes to the subclass's createVH. Attach and
 * detach callbacks are passed on to the holders.
 */
package com.taltato.searcher.base.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.taltato.searcher.R

abstract class BaseAdapter(lifecycleOwner: LifecycleOwner, l: ListComponent) :
    ListAdapter<BaseListItem, BaseViewHolder>(
        object : DiffUtil.ItemCallback<BaseListItem>() {
            override fun areItemsTheSame(
                oldItem: BaseListItem,
                newItem: BaseListItem
            ): Boolean = oldItem.baseAreItemsTheSame(newItem)

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: BaseListItem,
                newItem: BaseListItem
            ): Boolean = oldItem.baseAreContentsTheSame(newItem)

        }
    ) {

    init {
        // Subscribes once, at construction, tied to the owner's lifecycle; each emitted list
        // replaces the current one through DiffUtil.
        l.observe(lifecycleOwner) { submitList(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        // The view type is a layout id, so it can be inflated directly without a lookup table.
        R.layout.row_more_item -> MoreVH(inflate(parent, viewType))
        else -> createVH(parent, viewType)
    }

    abstract fun createVH(parent: ViewGroup, viewType: Int): BaseViewHolder

    // For example, LoadingMore returns R.layout.row_more_item, so onCreateViewHolder builds a
    // MoreVH for it.
    override fun getItemViewType(position: Int): Int = getItem(position).viewType()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.baseBindTo(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        holder.attach()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.detach()
    }
}
