package com.taltato.searcher.features.share

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltato.searcher.components.BottomLoading

// Loading indicator shown as the last item of the shareable ads list
object ComposableSingletonsShareableAdsFragmentKt {
    /**
     * Kept as one val in this object, so every use shares the same lambda instance.
     */
    internal val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = {
        BottomLoading()
    }
}
