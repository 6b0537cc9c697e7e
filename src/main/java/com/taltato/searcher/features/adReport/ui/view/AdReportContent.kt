/*
 * Builds the ad report screen as a callable composable. Invoking it lays out an app scaffold whose
 * top bar, body and bottom bar are each built from a helper content object and called at once. The
 * form text states, bring-into-view requester, horizontal offset animation and view state are
 * passed through, so the body and bottom bar read and change the same instances. Only the bottom
 * bar also gets the coroutine scope and the Android view.
 */
package com.taltato.searcher.features.adReport.ui.view

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds references only: field text and animation live in the passed holders, so a new instance
 * built with the same holders shows the same content.
 */
internal class AdReportContent(
    private val fragment: AdReportFragmentC,
    private val nameState: MutableState<TextFieldValue>,
    private val emailState: MutableState<TextFieldValue>,
    private val messageState: MutableState<TextFieldValue>,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val viewState: State<AdReportViewState>,
    private val coroutineScope: CoroutineScope,
    private val view: View,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content lambda forwards the scaffold's padding value to the screen body, while the
        // top and bottom bars take no argument.
        AppScaffold(
            topBar = { ToolbarContent(fragment)() },
            content = { ScreenContent(
                fragment = fragment,
                nameState = nameState,
                emailState = emailState,
                messageState = messageState,
                bringIntoViewRequester = bringIntoViewRequester,
                offsetX = offsetX,
                viewState = viewState,
            )(it) },
            bottomBar = { BottomBarContent(
                fragment = fragment,
                nameState = nameState,
                emailState = emailState,
                bringIntoViewRequester = bringIntoViewRequester,
                coroutineScope = coroutineScope,
                offsetX = offsetX,
                view = view,
                messageState = messageState,
                viewState = viewState,
            )() },
        )
    }
}
