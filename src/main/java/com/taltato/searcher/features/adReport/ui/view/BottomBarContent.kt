/*
 * Draws the ad-report screen's bottom app bar with two equal-width buttons: cancel navigates up
 * through the fragment's nav controller, and send submits the report. The send button's enabled
 * flag comes from the fragment's formValidation of the name and email states. On a send click,
 * issueTypeValidation runs first with the current report items and the scroll and animation
 * helpers. Only when it returns true does the fragment's view model receive sendAdReport with the
 * three field texts and the ad id. All form state is owned outside and passed in, so edits made
 * elsewhere on the screen are what this bar reads.
 */
package com.taltato.searcher.features.adReport.ui.view

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references supplied by the caller; the MutableState and State fields are read when
 * the bar composes or a button is clicked, so they always give the latest value, never a copy
 * taken at construction.
 */
internal class BottomBarContent(
    private val fragment: AdReportFragmentC,
    private val nameState: MutableState<TextFieldValue>,
    private val emailState: MutableState<TextFieldValue>,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val coroutineScope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val view: View,
    private val messageState: MutableState<TextFieldValue>,
    private val viewState: State<AdReportViewState>
) {

    /**
     * The invoke operator lets a caller use an instance like a composable function, for example
     * bottomBarContent().
     */
    @Composable
    operator fun invoke() {
        // Each button gets weight 0.5f, so they split the width inside the 16dp side padding, with
        // 4dp on each side of the gap, giving 8dp between them.
        BottomAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp)
                .shadow(AppBarDefaults.BottomAppBarElevation),
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 8.dp,
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // Cancel button
            SecondaryButton(
                enabled = true,
                text = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(0.5f),
                onClick = {
                    fragment.findNavController().navigateUp()
                }
            )

            // Evaluated during composition, not on click, so the send button's enabled state
            // follows whatever formValidation returns for the name and email states each time this
            // bar recomposes.
            val formIsValid = fragment.formValidation(nameState, emailState)

            // Send button
            PrimaryButton(
                enabled = formIsValid,
                text = stringResource(id = R.string.send),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(0.5f),
                onClick = {
                    val issueTypeIsValid = fragment.issueTypeValidation(
                        reportItems = viewState.value.reportItems,
                        bringIntoViewRequester = bringIntoViewRequester,
                        coroutineScope = coroutineScope,
                        offsetX = offsetX,
                        view = view
                    )

                    if (issueTypeIsValid) {
                        // Reached only when issueTypeValidation returns true; the message text is
                        // passed without any check here, and adId comes from the fragment's
                        // navigation arguments.
                        fragment.vm.sendAdReport(
                            name = nameState.value.text,
                            email = emailState.value.text,
                            message = messageState.value.text,
                            adId = fragment.navArgs.adId
                        )
                    }
                },
                preIcon = ImageVector.vectorResource(id = R.drawable.ic_send)
            )
        }
    }
}
