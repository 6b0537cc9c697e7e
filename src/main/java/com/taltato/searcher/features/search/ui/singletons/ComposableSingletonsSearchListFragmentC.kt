package com.taltato.searcher.features.search.ui.singletons

import androidx.compose.runtime.Composable

/**
 * The search list's shared empty slots. It stands in its own package, as the Compose compiler
 * writes a class of this name for SearchListFragmentC.kt.
 */
object `ComposableSingletons$SearchListFragmentCKt` {
    val emptyBottomBar: @Composable () -> Unit = {}
    val emptyContent: @Composable () -> Unit = {}
}
