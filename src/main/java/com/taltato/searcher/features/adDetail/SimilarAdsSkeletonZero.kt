/*
 * Appends a 0.dp height to the given modifier, collapsing whatever it is applied to vertically.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SimilarAdsSkeletonZero : Function1<Modifier, Modifier> {
    override fun invoke(modifier: Modifier): Modifier = modifier.height(0.dp)
}
