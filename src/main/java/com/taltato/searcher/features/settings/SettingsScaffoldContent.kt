/*
 * Builds the settings screen's Compose layout: an AppScaffold whose toolbar shows the settings
 * title and a back arrow, and whose body hands off to the fragment's SettingsScreen.
 * viewStateDelegate is read during composition, so its changes recompose the body. loggedInState
 * is passed on as a State object for SettingsScreen to read itself.
 */
package com.taltato.searcher.features.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController

import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar

class SettingsScaffoldContent(
    private val view: ComposeView,
    private val fragment: SettingsFragmentC,
    private val loggedInState: State<Boolean?>,
    private val viewStateDelegate: State<SettingsViewState>
) {
    @Composable
    fun Content()
    {
        AppScaffold(
            topBar = {
                Toolbar(
                    screenTitle = stringResource(R.string.settings),
                    backImageVector = Icons.Default.ArrowBack,
                    onBackClick = { view.findNavController().navigateUp() },
                    actionImageVector = null,
                    onActionClick = {}
                )
            },
            content = { innerPadding ->
                val bottomPaddingCalc = innerPadding.calculateBottomPadding()
                val topPaddingCalc = innerPadding.calculateTopPadding()

                fragment.SettingsScreen(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = topPaddingCalc,
                        end = 0.dp,
                        bottom = bottomPaddingCalc
                    ),
                    viewState = viewStateDelegate.value,
                    loggedInState = loggedInState
                )
            },
            {}
        )
    }
}
