/*
 * Holds a shared composable that draws nothing when invoked.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.Composable

object ComposableSingletonsDSAFragment {
    // Empty composable content.
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
    }
}
