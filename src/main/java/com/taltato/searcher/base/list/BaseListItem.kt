/*
 * Diffing and view-type contract that BaseAdapter uses for every list row.
 */
package com.taltato.searcher.base.list

interface BaseListItem {
    fun baseAreItemsTheSame(other: BaseListItem): Boolean

    fun baseAreContentsTheSame(other: BaseListItem): Boolean

    fun viewType(): Int
}
