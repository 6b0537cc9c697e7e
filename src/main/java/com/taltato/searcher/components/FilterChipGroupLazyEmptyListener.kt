/*
 * Selection listener for lazy chip groups that ignores every map.
 */
package com.taltato.searcher.components

internal object FilterChipGroupLazyEmptyListener : (Map<String, String>) -> Unit {
    override fun invoke(it: Map<String, String>) {
    }
}
