/*
 * Binds a BaseListItem to a holder; BaseAdapter calls it from onBindViewHolder.
 */
package com.taltato.searcher.base.list

interface BaseBindingInterface {
    fun baseBindTo(item: BaseListItem)
}
