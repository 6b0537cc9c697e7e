/*
 * Appends a fixed 250.dp height to the given modifier, keeping the modifiers already in the chain.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SimilarAdsSkeletonTall : Function1<Modifier, Modifier> {
    override fun invoke(modifier: Modifier): Modifier = modifier.height(250.dp)
}
