package com.taltato.searcher.features.ownAds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.BottomLoading
import com.taltato.searcher.components.InfoBox

/**
 * Holds composable lambdas as shared singletons for the own-ads screen. One is an empty
 * composable. One is a list item showing an InfoBox with the information-outline icon and the
 * own_ad_mod_website string. The last is a list item showing BottomLoading, meant for the end of a
 * lazy list.
 */
internal object ComposableSingletonsOwnAdsFragmentCKt {
    var lambda1: @Composable () -> Unit = {}

    var lambda2: @Composable LazyItemScope.() -> Unit = {
        InfoBox(
            painterResource(R.drawable.ic_information_outline),
            stringResource(R.string.own_ad_mod_website)
        )
    }

    var lambda3: @Composable LazyItemScope.() -> Unit = {
        BottomLoading()
    }
}
