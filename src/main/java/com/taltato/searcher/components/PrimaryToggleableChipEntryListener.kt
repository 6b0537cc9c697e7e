/*
 * Listener for a single map entry that ignores its argument.
 */
package com.taltato.searcher.components

internal object PrimaryToggleableChipEntryListener : (Map.Entry<String, String>) -> Unit {
    override fun invoke(it: Map.Entry<String, String>) {
    }
}
