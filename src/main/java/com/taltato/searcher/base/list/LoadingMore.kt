/*
 * Loading placeholder row: any two instances compare equal, and its view type selects MoreVH in
 * BaseAdapter.
 */
package com.taltato.searcher.base.list

import com.taltato.searcher.R

class LoadingMore: ListItem<LoadingMore> {
    override fun areContentsTheSame(other: LoadingMore): Boolean = true

    override fun areItemsTheSame(other: LoadingMore): Boolean = true

    override fun viewType(): Int = R.layout.row_more_item

}
