/*
 * Click handler that writes its fixed tab index into the shared tab state.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableIntState

internal class TabSelectAction(
    private val index: Int,
    private val tabIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        tabIndex.intValue = index;
    }
}
