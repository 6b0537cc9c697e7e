/*
 * Keeps composable content blocks as fixed singleton fields that list code can pass as slot or
 * item content; none of them holds state of its own.
 */
package com.taltato.searcher.features.clusterList

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.BottomLoading
import com.taltato.searcher.components.InfoBox

object ComposableSingletons {

  object ClusterListFragmentCKt {
    // Empty content slot
    internal val lambda_1: @Composable () -> Unit = {
    }
    
    /**
     * The LazyItemScope receiver lets this run as lazy-list item content; it shows the outline
     * information icon beside the hidden-cluster message.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        InfoBox(painterResource(id = R.drawable.ic_information_outline), stringResource(id = R.string.hidden_cluster_info))
    }
    
    /**
     * Item-scoped block that draws the bottom loading indicator.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        BottomLoading()
    }
    
  }
}
