/*
 * Listener for string events that ignores every value it receives.
 */
package com.taltato.searcher.components

internal object PrimaryChipEmptyStringListener : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
