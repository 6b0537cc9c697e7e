/*
 * Implements the untyped diff checks by casting the other item to T and delegating; a
 * ClassCastException while comparing makes either check return false.
 */
package com.taltato.searcher.base.list

interface ListItem<T> : BaseListItem {
    override fun baseAreItemsTheSame(other: BaseListItem): Boolean = try {
        areItemsTheSame(other as T)
    } catch (t: ClassCastException) {
        false
    }

    override fun baseAreContentsTheSame(other: BaseListItem): Boolean = try {
        areContentsTheSame(other as T)
    } catch (t: ClassCastException) {
        false
    }

    fun areItemsTheSame(other: T) : Boolean

    fun areContentsTheSame(other: T) : Boolean
}
