package com.taltato.searcher.features.hiddenads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.components.BottomLoading

/**
 * Lambdas live in an object, so each is one shared instance across compositions.
 */
internal object ComposableSingletonsHiddenAdsFragmentCKt {
  // Empty composable content
  val lambda_1: @Composable () -> Unit = {}

  // List footer item shown while more hidden ads are loading
  val lambda_2: @Composable LazyItemScope.() -> Unit = {
      BottomLoading()
  }
}
