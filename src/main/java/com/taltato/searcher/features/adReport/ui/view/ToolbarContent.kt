/*
 * Draws the ad-report toolbar, whose back arrow navigates up through the fragment's nav
 * controller.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.Toolbar

internal class ToolbarContent(
    private val fragment: AdReportFragmentC
) {

    @Composable
    operator fun invoke() {
        // The third positional argument is null and onActionClick is an empty lambda, so a back
        // click is the only toolbar input with an effect here.
        Toolbar(
            screenTitle = stringResource(id = R.string.ad_reporting),
            backImageVector = Icons.Default.ArrowBack,
            null,
            onBackClick = {
                fragment.findNavController().navigateUp()
            },
            onActionClick = {}
        )
    }
}
