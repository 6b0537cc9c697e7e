/*
 * Holder for the row_more_item row; binding leaves the view unchanged.
 */
package com.taltato.searcher.base.list

import android.view.View

class MoreVH(itemView: View) : BaseViewHolder(itemView) {
    override fun baseBindTo(item: BaseListItem) {

    }
}
