/*
 * Adapts untyped baseBindTo to typed bindTo by casting the item to T.
 */
package com.taltato.searcher.base.list

interface BindingInterface<T> : BaseBindingInterface {
    override fun baseBindTo(item: BaseListItem) {
        try {
            bindTo(item as T)
        } catch (ex: ClassCastException) {
        }
    }

    fun bindTo(item: T)
}
