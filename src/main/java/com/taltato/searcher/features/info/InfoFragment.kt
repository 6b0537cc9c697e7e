/*
 * Shows a static info page in Compose: the title from the navigation arguments goes into the
 * toolbar and the text into the body. The arguments are the ones actionNavigateToInfo puts under
 * title and text, and a missing key shows as empty text. The back arrow navigates up, and the
 * toolbar has no action.
 */
package com.taltato.searcher.features.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.getColor
import com.taltato.searcher.ui.AppComposeTheme

/**
 * The info destination: its title argument in the toolbar, its text argument below.
 */
class InfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // requireArguments throws if the fragment was created without a bundle, so this screen
            // must be reached through a navigation action that supplies one.
            val args = requireArguments()
            setContent {
                AppComposeTheme(false) {
                    // The scaffold's padding is applied first and then a 16dp inset, which keeps
                    // the text clear of the toolbar.
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = args.getString("title").orEmpty(),
                                backImageVector = Icons.Default.ArrowBack,
                                actionImageVector = null,
                                onBackClick = { findNavController().navigateUp() },
                                onActionClick = {}
                            )
                        },
                        content = {
                            Text(
                                text = args.getString("text").orEmpty(),
                                modifier = Modifier.padding(it).padding(16.dp),
                                color = getColor(R.attr.primaryTextNew),
                                style = MaterialTheme.typography.body1
                            )
                        }
                    )
                }
            }
        }
}
