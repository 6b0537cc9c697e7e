/*
 * Shows a Compose screen inside a fragment: a toolbar whose back arrow pops the navigation stack,
 * followed by a column of three texts. The second and third texts each pair plain wording with a
 * link-colored value from string resources. Tapping the second text passes that value to
 * sendEmailTo, and tapping the third passes its value to openInBrowser. No state is kept between
 * compositions; every label and target comes from resources each time.
 */
package com.taltato.searcher.features.adReport.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.getColor
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.openInBrowser
import com.taltato.searcher.util.ext.sendEmailTo

class DSAFragment : Fragment() {

    /**
     * Builds the view from requireContext(), so it can only run while the fragment is attached to
     * a context.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppComposeTheme(false) {
                // Only the top and bottom scaffold padding are forwarded to the screen; horizontal
                // spacing comes from the column's own padding.
                AppScaffold(
                    topBar = {
                        Toolbar(
                            screenTitle = stringResource(R.string.dsa_title),
                            backImageVector = Icons.Default.ArrowBack,
                            actionImageVector = null,
                            onActionClick = {},
                            onBackClick = {
                                findNavController().navigateUp()
                            }
                        )
                    },
                    content = { paddingValues ->
                        DSAScreen(
                            modifier = Modifier.padding(
                                top = paddingValues.calculateTopPadding(),
                                bottom = paddingValues.calculateBottomPadding(),
                            )
                        )
                    },
                    {}
                )
            }
        }
    }

    /**
     * Lays out one column of texts and wires the two tappable lines to the email and browser
     * helpers.
     */
    @Composable
    fun DSAScreen(modifier: Modifier = Modifier) {
        // One value sets both the outer padding and the gap between items, so changing it changes
        // both.
        val padding = 16.dp
        Column(
            modifier = modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(padding)
        ) {
            Text(
                text = stringResource(R.string.dsa_description_1),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle2
            )
            // The click lambda ignores the tapped character offset, so a tap anywhere on this
            // text, even on the plain part, triggers the email action.
            ClickableText(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = getColor(R.attr.primaryTextNew))) {
                        append(stringResource(R.string.dsa_description_2_1))
                    }
                    // Keeps the plain wording and the linked value apart when they are shown.
                    append(" ")
                    withStyle(SpanStyle(color = colorResource(R.color.link))) {
                        append(stringResource(R.string.dsa_description_2_2))
                    }
                },
                style = MaterialTheme.typography.subtitle2,
                onClick = { sendEmailTo(getString(R.string.dsa_description_2_2)) }
            )
            // Uses the same layout as the email line; a tap anywhere on it opens the link-colored
            // value in the browser.
            ClickableText(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = getColor(R.attr.primaryTextNew))) {
                        append(stringResource(R.string.dsa_description_3_1))
                    }
                    append(" ")
                    withStyle(SpanStyle(color = colorResource(R.color.link))) {
                        append(stringResource(R.string.dsa_description_3_2))
                    }
                },
                style = MaterialTheme.typography.subtitle2,
                onClick = { openInBrowser(getString(R.string.dsa_description_3_2)) }
            )
        }
    }
}
