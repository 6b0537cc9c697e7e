/*
 * Provides an empty composable and a bottom loading row typed for lazy list items, each created
 * once and shared.
 */
package com.taltato.searcher.features.partner.ui.view.singletons

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.components.BottomLoading

object `ComposableSingletons$AssignmentListFragmentKt` {
  internal val empty: @Composable () -> Unit = {}

  internal val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = { BottomLoading() }
}
