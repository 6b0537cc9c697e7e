/*
 * Builds the profile screen's scaffold: a toolbar whose kebab menu shows only when the user is
 * logged in and the session manager's isOffice check is false, and a body that draws the
 * fragment's ProfileScreen with the current view state. Login and view state are read from Compose
 * State objects during composition, so changes to either recompose the scaffold.
 */
package com.taltato.searcher.features.more

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.MenuType
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.ProfileToolbar

internal class ProfileScaffoldContent(
    private val loggedInState:  State<Boolean?>,
    private val fragment:       ProfileFragmentC,
    private val viewStateDelegate: State<ProfileViewState>
) {
    @Composable
    operator fun invoke() {
        // The content lambda passes only the scaffold's top and bottom padding on to
        // ProfileScreen, and the bottom bar is left empty.
        AppScaffold(
            topBar = {
                val title        = stringResource(R.string.nav_more)
                val showSearch   = (loggedInState.value ?: false) && !fragment.vm.sessionManager.isOffice()
                ProfileToolbar(
                    screenTitle = title,
                    backImageVector = null,
                    onBackClick = {},
                    needKebabMenu = showSearch,
                    onMenuItemClicked = { menuItem ->
                        when (menuItem.menuType) {
                            // Only the remove-profile item is handled; every other menu type does
                            // nothing.
                            MenuType.MENU_REMOVE_PROFILE -> {
                                fragment.vm.showRemoveAccountDialog()
                            }

                            else ->   Unit
                        }
                    }
                )
            },
            content = { padding  ->
                fragment.ProfileScreen(
                    modifier    = Modifier.padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding()),
                    viewState   = viewStateDelegate.value,
                    loggedInState = loggedInState
                )
            },
            bottomBar = {}
        )
    }
}
