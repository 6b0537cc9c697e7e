/*
 * Fills the scaffold's content slot by calling the fragment's AdReportScreen with the shared form
 * states, the current view state and the animated horizontal offset in dp.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewState

internal class ScreenContent(
    private val fragment: AdReportFragmentC,
    private val nameState: MutableState<TextFieldValue>,
    private val emailState: MutableState<TextFieldValue>,
    private val messageState: MutableState<TextFieldValue>,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val viewState: State<AdReportViewState>
) {

    /**
     * Only the top and bottom values of the padding parameter are applied; start and end values
     * are not used here.
     */
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Reading offsetX.value during composition ties this call to the animation, so a value of
        // 12f is passed as 12.dp.
        fragment.AdReportScreen(
            modifier = Modifier
                .padding(
                    top = it.calculateTopPadding(),
                    bottom = it.calculateBottomPadding()
                ),
            viewState = viewState.value,
            nameState = nameState,
            emailState = emailState,
            messageState = messageState,
            bringIntoViewRequester = bringIntoViewRequester,
            offsetX = offsetX.value.dp
        )
    }
}
