package com.taltato.searcher.features.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.BottomLoading
import com.taltato.searcher.components.appbar.toolbar.Toolbar

// Shared composable lambdas used by the notifications screen
object `ComposableSingletons$NotificationsFragmentCKt` {
    // Toolbar with the notifications title and no-op actions
    internal val notificationsToolbar: @Composable () -> Unit = {
        Toolbar(
            stringResource(R.string.nav_notifications),
            null,
            null,
            null,
            null,
            null,
            true,
            {},
            {}
        )
    }

    /**
     * Empty composable for a slot that requires content but should draw nothing.
     */
    internal val emptyBottomBar: @Composable () -> Unit = {}

    // Loading indicator shown at the end of the list
    internal val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = {
        BottomLoading()
    }
}
