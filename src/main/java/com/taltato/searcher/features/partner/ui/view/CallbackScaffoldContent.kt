/*
 * Builds the callback request screen as a composable function object, with a toolbar on top, the
 * fragment's form in the body and a bottom bar holding cancel and send buttons. The caller
 * supplies the field states, checkbox state, offsetX animation, bring-into-view requester, view
 * state and coroutine scope. The form and the send button share these, so the send handler reads
 * exactly what the user typed. Sending first runs the fragment's form validation. Only if that
 * passes does it give the field texts and the partner model from the navigation arguments to the
 * view model.
 */
package com.taltato.searcher.features.partner.ui.view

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
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable function type so an instance can be passed wherever a content lambda
 * is expected. It keeps no state of its own, only references to the caller's states, so each
 * recomposition reads their current values.
 */
internal class CallbackScaffoldContent(
    private val fragment: CallbackFragment,
    private val nameState: MutableState<TextFieldValue>,
    private val phoneState: MutableState<TextFieldValue>,
    private val emailState: MutableState<TextFieldValue>,
    private val messageState: MutableState<TextFieldValue>,
    private val checkedState: MutableState<Boolean>,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val viewState: State<CallbackViewState>,
    private val coroutineScope: CoroutineScope,
    private val view: View,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The form gets only the scaffold's top and bottom padding and handles horizontal spacing
        // itself. offsetX is read as its current float and turned into dp, so every animation
        // frame recomposes the form at the new offset.
        AppScaffold(
            topBar = { ToolbarContent(fragment) },
            content = { padding ->
                fragment.FormScreen(
                    modifier = Modifier
                        .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding()),
                    viewState = viewState.value,
                    nameState = nameState,
                    phoneState = phoneState,
                    emailState = emailState,
                    messageState = messageState,
                    checkedState = checkedState,
                    offsetX = offsetX.value.dp,
                    bringIntoViewRequester = bringIntoViewRequester
                )
            },
            bottomBar = {
                BottomAppBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(76.dp)
                        .shadow(elevation = AppBarDefaults.BottomAppBarElevation),
                    backgroundColor = getColor(R.attr.primaryBackground),
                    elevation = 8.dp,
                    contentPadding = PaddingValues(horizontal = 16.dp)
                ) {
                    // Cancel only navigates up through the fragment's nav controller and leaves
                    // the form states as they are. Both buttons use a 0.5 weight and 4 dp of inner
                    // padding, so they split the bar width equally.
                    SecondaryButton(
                        enabled = true,
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .weight(.5f),
                        onClick = {
                            fragment.findNavController().navigateUp()
                        }
                    )
                    // Validation gets the name, email, message and checkbox states along with
                    // offsetX, the scope and the view, but not the phone state, so the phone field
                    // is not checked there.
                    PrimaryButton(
                        enabled = true,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .weight(.5f),
                        text = stringResource(R.string.send),
                        preIcon = ImageVector.vectorResource(R.drawable.ic_send),
                        onClick = {
                            val isValid = fragment.formValidation(
                                bringIntoViewRequester,
                                nameState,
                                emailState,
                                messageState,
                                checkedState,
                                offsetX,
                                coroutineScope,
                                view
                            )
                            if (isValid) {
                                // Field texts are read when the click happens, not when the bar is
                                // composed. The phone text is sent as it stands. The partner model
                                // comes from the arguments the fragment was opened with.
                                fragment.vm.sendMessage(
                                    nameState.value.text,
                                    phoneState.value.text,
                                    emailState.value.text,
                                    messageState.value.text,
                                    fragment.navArgs.partnerModel
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}
