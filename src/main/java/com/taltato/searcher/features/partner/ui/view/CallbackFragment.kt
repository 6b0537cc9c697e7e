/*
 * A Compose contact form lets a user send a callback request to a partner passed in through
 * navigation arguments. The form fields start from the signed-in user's data when present and
 * otherwise from the view model's state. Every edit goes through a per-field change handler that
 * is given the field's state and this fragment. On submit, formValidation checks the name, email
 * and message, plus the consent switch, pushing error strings into the view model and shaking the
 * switch row when it is off. A toast event from the view model shows a message and can close the
 * screen.
 */
package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.SwitchRowWithLink
import com.taltato.searcher.components.animation.shakeView
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewState
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.getFirstPhoneAsString
import com.taltato.searcher.util.ext.isEmailNotValid
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The opt-in covers BringIntoViewRequester and its modifier, which still carry the experimental
 * foundation API marker and are used in formValidation and on the consent switch row.
 */
@OptIn(ExperimentalFoundationApi::class)
class CallbackFragment : Fragment() {

    /**
     * The view model is resolved through Koin and holds the form state stream, the session manager
     * and the error setters that the validation below writes into.
     */
    val vm: CallbackViewModel by viewModel()
    /**
     * navArgs reads the fragment's arguments lazily on first access; FormScreen takes the
     * partner's qualifications from it.
     */
    val navArgs by navArgs<CallbackFragmentArgs>()

    override fun onStart() {
        super.onStart()

        // The screen is tracked on every start, including when the user comes back to an already
        // created fragment, not just the first time it is shown.
        vm.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. While it is registered, it turns a system back press into navigateUp on this
        // fragment's nav controller.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    /**
     * The view is built in code as a ComposeView instead of being inflated from XML, so the
     * inflater and container are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Collecting the stream here makes the content recompose on each new
                // CallbackViewState, and collection follows the lifecycle.
                val viewState = vm.stateStream.collectAsStateLifecycleAware()

                // Because of remember, the initial text is chosen only once, on first composition.
                // A non-null value from the signed-in user wins over the view-state value. Later
                // changes to viewState.name do not replace what is already in the field.
                val nameState = remember { mutableStateOf(TextFieldValue(vm.sessionManager.user?.name ?: viewState.value.name)) }
                val phoneState =
                    remember { mutableStateOf(TextFieldValue(vm.sessionManager.user?.getFirstPhoneAsString() ?: viewState.value.phone)) }
                val emailState = remember { mutableStateOf(TextFieldValue(vm.sessionManager.user?.email ?: viewState.value.email)) }
                // The message has no user fallback and always starts from the view state.
                val messageState = remember { mutableStateOf(TextFieldValue(viewState.value.message)) }

                // The consent switch always starts unchecked when this composition is created.
                val checkedState = remember { mutableStateOf(false) }

                // The requester, animatable, scope and host view are made once here and passed
                // down, so the shake in formValidation and the switch row's offset work on the
                // same objects.
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val coroutineScope = rememberCoroutineScope()
                val view = LocalView.current
                val animatable = remember { Animatable(0f) }

                AppComposeTheme(false) {
                    // CallbackScaffoldContent returns a composable, and the trailing () calls it
                    // right away inside the theme.
                    CallbackScaffoldContent(
                        this@CallbackFragment,
                        nameState,
                        phoneState,
                        emailState,
                        messageState,
                        checkedState,
                        animatable,
                        bringIntoViewRequester,
                        viewState,
                        coroutineScope,
                        view
                    )()
                }
            }
        }

    /**
     * All field checks run first, and only then is the switch state combined in, so field errors
     * appear even when consent is missing. The shake depends only on the switch. For example, with
     * all fields filled and the switch off, the result is false and the row shakes. With empty
     * fields and the switch on, the result is false and nothing shakes.
     */
    internal fun formValidation(
        bringIntoViewRequester: BringIntoViewRequester,
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>,
        checkedState: MutableState<Boolean>,
        animatable: Animatable<Float, AnimationVector1D>,
        coroutineScope: CoroutineScope,
        view: View,
    ): Boolean {

        val isValid = fieldValidation(nameState, emailState, messageState) && checkedState.value
        if (!checkedState.value) shakeView(bringIntoViewRequester, animatable, coroutineScope, view)

        return isValid
    }

    /**
     * Each field is checked separately and every check always runs, so all problems are reported
     * in one pass instead of stopping at the first. This method only sets errors and never clears
     * them. The phone number is not checked here.
     */
    private fun fieldValidation(
        name: MutableState<TextFieldValue>,
        email: MutableState<TextFieldValue>,
        message: MutableState<TextFieldValue>
    ): Boolean {
        var isNameValid = true
        var isEmailValid = true
        var isMessageValid = true

        // A when with only a 0 branch works as an emptiness test; any other length leaves the name
        // valid.
        when (name.value.text.length) {
            0 -> {
                vm.setNameError(getString(R.string.name_is_mandatory))
                isNameValid = false
            }
        }

        when (email.value.text.length) {
            0 -> {
                vm.setEmailError(getString(R.string.email_is_mandatory))
                isEmailValid = false
            }
        }

        // The format check also runs after the empty check. When both fail, the invalid_email
        // message is set last.
        if (email.value.text.isEmailNotValid()) {
            vm.setEmailError(getString(R.string.invalid_email))
            isEmailValid = false
        }

        when (message.value.text.length) {
            0 -> {
                vm.setMessageError(getString(R.string.message_is_mandatory))
                isMessageValid = false
            }
        }

        // The result is true only if all three flags stayed true, for example a name "A", a
        // well-formed email and a message "Hi".
        return isNameValid && isEmailValid && isMessageValid
    }

    @Composable
    fun FormScreen(
        modifier: Modifier = Modifier,
        viewState: CallbackViewState,
        nameState: MutableState<TextFieldValue>,
        phoneState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>,
        checkedState: MutableState<Boolean>,
        offsetX: Dp,
        bringIntoViewRequester: BringIntoViewRequester
    ) {
        // The loader is emitted next to the form rather than replacing it, so the fields stay in
        // the composition while loading.
        if (viewState.isLoading) Loader()

        Column(
            modifier = modifier.verticalScroll(rememberScrollState()).padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each toast event is a pair: the message to show, and a flag for closing the screen.
            // onConsumed tells the view model the event was handled, so recomposition does not
            // replay it. When the flag is true, the toast is shown first and then the back stack
            // is popped.
            EventEffect(
                event = viewState.toastEvent,
                onConsumed = { vm.onConsumeToastEvent() },
                action = {
                    Toast.makeText(context, it.first, Toast.LENGTH_SHORT).show()
                    if (it.second) findNavController().popBackStack()
                }
            )

            Text(
                text = stringResource(R.string.may_i_help),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2
            )

            // The qualifications are joined with the default ", " separator, and only the first
            // character of the whole string is uppercased. For example, ["plumber", "electrician"]
            // gives "Plumber, electrician". A null list shows an empty line.
            Text(
                text = navArgs.partnerModel.qualifications?.joinToString()?.replaceFirstChar { it.uppercase(Locale.ROOT) } ?: "",
                color = getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.Start
            )

            Text(
                text = stringResource(R.string.describe_how),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.subtitle1
            )

            Text(
                text = stringResource(R.string.mandatory_fields),
                color = getColor(R.attr.secondaryTextColor),
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.Start
            )

            // This style marks required fields: small, error-coloured text raised as a superscript
            // after the label.
            val mandatoryMarker = SpanStyle(
                color = MaterialTheme.colors.error,
                fontSize = 12.sp,
                baselineShift = BaselineShift.Superscript
            )

            // One FocusRequester instance is created and passed to every input field below.
            val requester = remember { FocusRequester() }

            InputField(
                focusRequester = requester,
                textState = nameState.value,
                placeholder = {
                    Text(
                        buildAnnotatedString {
                            append(stringResource(R.string.name))
                            // Two spaces separate the label from the superscript marker.
                            append("  ")
                            withStyle(mandatoryMarker) { append(stringResource(R.string.mandatory_field)) }
                        }
                    )
                },
                onValueChange = NameChangeHandler(nameState, this@CallbackFragment),
                isError = viewState.nameError != null,
                errorMessage = viewState.nameError,
                isEnabled = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )

            // The phone field has no mandatory marker, matching fieldValidation, which never
            // checks the phone.
            InputField(
                focusRequester = requester,
                placeholder = { Text(stringResource(R.string.phone)) },
                textState = phoneState.value,
                onValueChange = PhoneChangeHandler(phoneState, this@CallbackFragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                isError = viewState.phoneError != null,
                errorMessage = viewState.phoneError,
                isEnabled = true,
            )

            InputField(
                focusRequester = requester,
                placeholder = {
                    Text(
                        buildAnnotatedString {
                            append(stringResource(R.string.email))
                            append("  ")
                            withStyle(mandatoryMarker) { append(stringResource(R.string.mandatory_field)) }
                        }
                    )
                },
                textState = emailState.value,
                onValueChange = EmailChangeHandler(emailState, this@CallbackFragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                isError = viewState.emailError != null,
                errorMessage = viewState.emailError,
                isEnabled = true,
            )

            // The message field grows from 76 dp up to 320 dp as it fills, and singleLine is false
            // so it can hold several lines.
            InputField(
                modifier = Modifier
                    .heightIn(min = 76.dp, max = 320.dp),
                focusRequester = requester,
                placeholder = {
                    Text(
                        buildAnnotatedString {
                            append(stringResource(R.string.message))
                            append("  ")
                            withStyle(mandatoryMarker) { append(stringResource(R.string.mandatory_field)) }
                        }
                    )
                },
                textState = messageState.value,
                onValueChange = MessageChangeHandler(messageState, this@CallbackFragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Default
                ),
                isError = viewState.messageError != null,
                errorMessage = viewState.messageError,
                isEnabled = true,
                singleLine = false
            )

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.CenterVertically),
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_information_outline),
                    contentDescription = null,
                    tint = getColor(R.attr.primaryTextColor)
                )

                // The terms notice is built from three parts, and only the middle one is drawn in
                // the link colour.
                val infoText = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = getColor(R.attr.primaryTextColor))) { append(stringResource(R.string.aszf_accept_part)) }
                    withStyle(style = SpanStyle(color = colorResource(id = R.color.link))) { append(stringResource(R.string.aszf_short)) }
                    withStyle(style = SpanStyle(color = getColor(R.attr.primaryTextColor))) { append(stringResource(R.string.aszf_end_part)) }
                }

                ClickableText(
                    text = infoText,
                    style = MaterialTheme.typography.subtitle2,
                    onClick = { GlobalNavigator.navigateToWebView("http://info.listings.example/aszf/", getString(R.string.aszf)) }
                )
            }

            // The modifier order matters. The offset comes first, so the background moves with the
            // row while it shakes. The requester lets formValidation scroll the row into view
            // before the shake. The padding comes after the background, so the spacing falls
            // inside the rounded box.
            SwitchRowWithLink(
                modifier = Modifier
                    .offset(x = offsetX, y = 0.dp)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .background(getColor(R.attr.inputFieldBackground), shape = RoundedCornerShape(8.dp))
                    .padding(16.dp),
                annotatedText = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = getColor(R.attr.primaryTextColor))) { append(stringResource(R.string.privacy_policy_first)) }
                    withStyle(style = SpanStyle(color = colorResource(id = R.color.link))) { append(stringResource(R.string.privacy_policy_second)) }
                    withStyle(style = SpanStyle(color = getColor(R.attr.primaryTextColor))) { append(stringResource(R.string.privacy_policy_third)) }
                },
                checked = checkedState.value,
                onLinkClick = {
                    GlobalNavigator.navigateToWebView(
                        "https://info.listings.example/adatvedelem/",
                        getString(R.string.privacy_policy)
                    )
                },
                onCheckChanged = { checkedState.value = it }
            )
        }
    }
}
