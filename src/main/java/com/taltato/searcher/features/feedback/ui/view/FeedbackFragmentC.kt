/*
 * Shows a feedback form inside a Fragment using Compose, and sends the text through the view
 * model. onCreateView creates three remembered text states: name and email come from the session
 * user, and the message starts as a template string. These states are passed down to
 * FeedbackScreen and MessageSection, which edit them and check the email and message on every text
 * change. The Send action runs fieldValidation on the same states and, only if it passes, calls
 * sendFeedback. Errors, the loading flag and a one-shot toast event come back through
 * vm.stateStream. When that event is consumed, the screen navigates up.
 */
package com.taltato.searcher.features.feedback.ui.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.feedback.ui.viewmodel.FeedbackViewModel
import com.taltato.searcher.features.feedback.ui.viewmodel.FeedbackViewState
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.isEmailNotValid
import de.palm.composestateevents.EventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackFragmentC : Fragment() {
    /**
     * Not private, because the composable members and the click lambdas below read stateStream,
     * sessionManager and the error setters from it.
     */
    val vm: FeedbackViewModel by viewModel()
    /**
     * Only the from field is read, in sendFeedback, to decide whether an origin marker line is
     * added.
     */
    private val navArgs: FeedbackFragmentCArgs by navArgs()

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen view is logged again each time the fragment becomes
        // visible, not only when it is first created.
        vm.gA4Tracking.logScreenView("feedback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment has no XML layout; this ComposeView is its whole view hierarchy.
        return ComposeView(requireContext()).apply {
            setContent {
                // Every emission from the view model's stream recomposes the tree, and that is how
                // errors, loading and the toast event set by vm calls reach the fields.
                val viewState by vm.stateStream.collectAsStateLifecycleAware()
                // remember has no keys, so the session user's name is read only on first
                // composition; later changes to the user do not overwrite what was typed. With no
                // user, the field starts empty.
                val nameState = remember { mutableStateOf(TextFieldValue(vm.sessionManager.user?.name ?: "")) }
                val emailState = remember { mutableStateOf(TextFieldValue(vm.sessionManager.user?.email ?: "")) }
                // The message is prefilled with the template text. Both validation paths treat
                // that exact text as if nothing had been written.
                val messageState = remember { mutableStateOf(TextFieldValue(getString(R.string.about_contact_message))) }

                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = stringResource(id = R.string.feedback),
                                backImageVector = Icons.Default.ArrowBack,
                                actionImageVector = null,
                                action = {
                                    TertiaryButton(
                                        text = stringResource(id = R.string.send),
                                        modifier = Modifier,
                                        onClick = {
                                            if (formValidation(emailState, messageState)) {
                                                // Nothing is sent unless validation passes; a failed
                                                // check only sets error texts in the view model,
                                                // which come back through viewState.
                                                sendFeedback(nameState, emailState, messageState)
                                            }
                                        }
                                    )
                                },
                                onBackClick = {
                                    findNavController().navigateUp()
                                },
                                onActionClick = { }
                            )
                        },
                        content = {
                            FeedbackScreen(
                                modifier = Modifier.padding(top = it.calculateTopPadding(),
                                                            bottom = it.calculateBottomPadding()),
                                viewState = viewState,
                                nameState = nameState,
                                emailState = emailState,
                                messageState = messageState
                            )
                        },
                        bottomBar = { }
                    )
                }
            }
        }
    }

    @Composable
    fun FeedbackScreen(
        modifier: Modifier,
        viewState: FeedbackViewState,
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>
    ) {
        // The loader is drawn in addition to the form, not instead of it, so the fields stay
        // composed while loading.
        if (viewState.isLoading) {
            Loader()
        }
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // EventEffect calls onConsumeToastEvent after handling, so the toast and navigation
            // run once per event, not on every recomposition.
            EventEffect(event = viewState.toastEvent, onConsumed = vm::onConsumeToastEvent) {
                // The thank-you toast appears only when success is true, but the screen navigates
                // up whatever the outcome.
                if (it.success) {
                    Toast.makeText(
                        context,
                        R.string.message_sent_thank_you,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                findNavController().navigateUp()
            }

            HeaderSection()

            MessageSection(viewState, nameState, emailState, messageState)
        }

    }

    private fun sendFeedback(
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>
    ) {
        // Device details are appended after two blank lines, so the receiver gets the user's text
        // followed by model, SDK level, a fixed build string, device and product.
        val sdkVersion: Int = Build.VERSION.SDK_INT
        val from = navArgs.from
        val message =
            messageState.value.text +
                    "\n\nInfo: android - ${Build.MODEL} ($sdkVersion) - 3.2.5 (203)\ndevice: ${Build.DEVICE}, product: ${Build.PRODUCT}"
        // Any non-null from argument adds the same fixed marker line; its value is not used.
        val messageWithOrigin = if (from != null) {
            "$message\nfrom: ertekeles"
        } else {
            message
        }
        // Argument order is email, name, an empty third argument, then the built message. Swapping
        // the first two would send the name as the address.
        vm.send(emailState.value.text, nameState.value.text, "", messageWithOrigin)
    }

    private fun formValidation(
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>,
    ): Boolean {
        // Only delegates; the name field is never validated.
        return fieldValidation(emailState, messageState)
    }

    // A message still equal to the prefilled template counts as empty.
    private fun fieldValidation(
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>,
    ): Boolean {
        // The first matching branch wins, and only the else branch sets isValid. Branches only set
        // errors and never clear them; clearing happens in MessageSection's change handlers.
        var isValid = false
        when {
            // Reduced, this means the email is empty and the message is empty or still the
            // template. Example: email "" with the untouched template sets both errors at once,
            // while email "" with message "Hi" falls to the next branch and flags only the email.
            emailState.value.text.isEmpty() && !(messageState.value.text != getString(R.string.about_contact_message) && messageState.value.text.isNotEmpty())-> {
                vm.setEmailError(getString(R.string.email_is_mandatory))
                vm.setMessageError(getString(R.string.feedback_please_fill_message))
            }

            emailState.value.text.isEmpty() -> {
                vm.setEmailError(getString(R.string.email_is_mandatory))
            }

            // Reached only with a non-empty email, so an address like "abc" gets the invalid text,
            // not the mandatory one.
            emailState.value.text.isEmailNotValid() -> {
                vm.setEmailError(getString(R.string.invalid_email))
            }

            // Reached only once the email is valid. Example: a valid address with the untouched
            // template fails here.
            messageState.value.text == getString(R.string.about_contact_message) || messageState.value.text.isEmpty() -> {
                vm.setMessageError(getString(R.string.feedback_please_fill_message))
            }

            // The limit is exclusive, so a message of exactly maxCharacterLimit characters passes,
            // matching the <= check in the live handler.
            messageState.value.text.length > FeedbackViewModel.maxCharacterLimit -> {
                vm.setMessageError(getString(R.string.field_too_long, FeedbackViewModel.maxCharacterLimit.toString()))
            }

            else ->
                isValid = true

        }
        return isValid
    }

    @Composable
    fun HeaderSection() {
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Text and image both use weight 1f, so they split the row width equally.
            Text(
                text = stringResource(R.string.feedback_thank_in_advance),
                modifier = Modifier.weight(1f),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.h2
            )
            Image(
                painter = painterResource(id = R.drawable.ic_postbox),
                contentDescription = stringResource(id = R.string.feedback),
                modifier = Modifier
                    .padding()
                    .weight(1f),
            )
        }
    }

    @Composable
    fun MessageSection(
        viewState: FeedbackViewState,
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>
    ) {
        val focusRequester = remember { FocusRequester() }
        // Used only to draw the star after the email label, marking that field as required.
        val errorStyle =
            SpanStyle(
                color = MaterialTheme.colors.error,
                fontSize = 12.sp,
                baselineShift = BaselineShift.Superscript
            )
        // The name field is hard-wired with no error state and takes whatever is typed.
        InputField(
            focusRequester = focusRequester,
            placeholder = {
                HintText(text = AnnotatedString(stringResource(id = R.string.name_label)))
            },
            textState = nameState.value,
            onValueChange = { nameState.value = it },
            isError = false,
            errorMessage = "",
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            isEnabled = true)
        // The handler runs for cursor and selection moves too, because TextFieldValue carries
        // them. The text comparison below keeps those moves from re-running validation.
        InputField(
            textState = emailState.value,
            onValueChange = {
                val previousFieldValue = emailState.value
                emailState.value = it
                if (previousFieldValue.text != it.text) {
                    // Live checks follow the same order as fieldValidation: empty first, then
                    // format, and a valid address clears the error.
                    if (emailState.value.text.isEmpty()) {
                        vm.setEmailError(getString(R.string.email_is_mandatory))
                    } else if (emailState.value.text.isEmailNotValid()) {
                        vm.setEmailError(getString(R.string.invalid_email))
                    } else {
                        vm.setEmailError(null)
                    }
                }
            },
            placeholder = {
                HintText(text = buildAnnotatedString {
                    append(stringResource(id = R.string.email_label))
                    // The star gets the superscript error style, while the label before it keeps
                    // the hint style.
                    withStyle(errorStyle) { append(stringResource(id = R.string.star)) }
                })
            },
            focusRequester = focusRequester,
            isError = viewState.emailError != null,
            errorMessage = viewState.emailError,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            isEnabled = true)
        // The field grows with its content from 76 dp up to 320 dp, after which its content
        // scrolls within that height.
        InputField(
            modifier = Modifier.heightIn(min = 76.dp, max = 320.dp),
            textState = messageState.value,
            onValueChange = {
                val previousFieldValue = messageState.value
                messageState.value = it
                if (previousFieldValue.text != it.text) {
                    // Deleting everything or typing the template text back counts as empty, the
                    // same rule fieldValidation uses on send.
                    if (messageState.value.text.isEmpty() ||
                        messageState.value.text == getString(R.string.about_contact_message)
                    ) {
                        vm.setMessageError(getString(R.string.feedback_please_fill_message))
                    } else if (messageState.value.text.length <= FeedbackViewModel.maxCharacterLimit) {
                        // A length equal to the limit clears the error, so live feedback agrees
                        // with the send-time check.
                        vm.setMessageError(null)
                    } else {
                        vm.setMessageError(getString(R.string.field_too_long, FeedbackViewModel.maxCharacterLimit.toString()))
                    }
                }
            },
            placeholder = {
                HintText(text = AnnotatedString(stringResource(id = R.string.message_label)))
            },
            isError = viewState.messageError != null,
            errorMessage = viewState.messageError,
            focusRequester = focusRequester,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            singleLine = false,
            isEnabled = true)
    }
}
