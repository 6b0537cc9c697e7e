/*
 * Holds one shared composable lambda that renders nothing at all.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.Composable

object `ComposableSingletons$PartnerReviewsFragmentKt` {
  internal val lambda_1: @Composable () -> Unit = {}
}
