/*
 * A composable function object that draws nothing when invoked.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.Composable

class AdDetailEmptyContent : @Composable () -> Unit {

    @Composable
    override fun invoke() {
    }
}
