/*
 * Renders a toolbar for the given reviews fragment when invoked from composition: the title comes
 * from a string resource, the back arrow calls navigateUp on the fragment's NavController, and no
 * action icon is passed, only ToolbarNoOpAction as its handler.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.Toolbar

internal class AppBarContent(private val fragment: PartnerReviewsFragment) {
    @Composable
    operator fun invoke() {
        Toolbar(
            screenTitle = stringResource(R.string.about_me),
            backImageVector = Icons.Default.ArrowBack,
            actionImageVector = null,
            onBackClick = { fragment.findNavController().navigateUp() },
            onActionClick = ToolbarNoOpAction
        )
    }
}
