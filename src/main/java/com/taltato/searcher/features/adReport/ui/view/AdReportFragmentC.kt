/*
 * Hosts a Compose ad-report form inside a Fragment and drives it from the view model's state
 * stream. On creation it checks the session: a logged-in user gets the form loaded for the ad id
 * from the navigation arguments, and anyone else is sent to login. The UI shows a loader, an error
 * alert, a success dialog and the form content, all switched by fields of the collected state.
 * Validation helpers write error messages back into the view model, so they reach the UI through
 * the next state emission. A successful report is tracked, shows the dialog, clears the form and
 * resets the flag, and closing the dialog tells the previous screen through its saved state.
 */
package com.taltato.searcher.features.adReport.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.animation.shakeView
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adReport.service.dto.ReportItem
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewModel
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewState
import com.taltato.searcher.features.authentication.ui.view.AdReportExplanationData
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.Constants
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.isEmailNotValid
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdReportFragmentC : Fragment() {

    /**
     * Resolved through Koin; every screen composable, callback and validation helper reads and
     * writes its state through this one instance.
     */
    val vm: AdReportViewModel by viewModel()
    /**
     * Supplies the adId used both for loading the form and for every tracking call.
     */
    val navArgs by navArgs<AdReportFragmentCArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking runs before the login check, so an "open" event is recorded even when the user
        // is redirected to login.
        vm.trackReport(actionValue = "open", adId = navArgs.adId)
        vm.apply {
            // The form is only loaded for a logged-in session; otherwise login is opened with
            // "review_request" as the origin and an empty request code.
            if (sessionManager.isLoggedIn) {
                loadReportForm(navArgs.adId)
            } else {
                navigateToLogin("review_request", AdReportExplanationData())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is dropped with the view; it is enabled from
        // the start and handles every back press by navigating up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            },
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                val actualState = vm.stateStream.collectAsStateLifecycleAware()
                // With a user name present, the field starts as family name then given name joined
                // by a space, e.g. "Lee" and "Ana" give "Lee Ana"; otherwise the name from the
                // state is used.
                val userName =
                    if (vm.sessionManager.user?.name != null) {
                        "${vm.sessionManager.user?.familyName} ${vm.sessionManager.user?.givenName}"
                    } else {
                        actualState.value.name
                    }
                // remember has no keys, so the field keeps its first-composition value; later
                // changes to the user or state do not overwrite what was typed.
                val name = remember {
                    mutableStateOf(
                        TextFieldValue(userName),
                    )
                }
                // The session email wins over the email held in the state.
                val mail = remember {
                    mutableStateOf(
                        TextFieldValue(
                            vm.sessionManager.user?.email ?: actualState.value.email,
                        ),
                    )
                }
                val description =
                    remember { mutableStateOf(TextFieldValue(actualState.value.message)) }
                // These four objects are handed to the form so validation can bring a failing
                // section into view and shake it.
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val coroutineScope = rememberCoroutineScope()
                val view = LocalView.current
                // Horizontal offset for the shake animation, resting at 0f.
                val offsetX = remember { Animatable(0f) }

                AppComposeTheme(false) {
                    if (actualState.value.isLoading) {
                        Loader()
                    }
                    // The error is cleared before leaving, so the alert does not reappear if this
                    // composition is shown again.
                    if (actualState.value.error != null) {
                        AlertError(
                            error = actualState.value.error!!,
                            onOkClicked = {
                                vm.setError(null)
                                findNavController().navigateUp()
                            },
                        )
                    }
                    if (actualState.value.showSuccessDialog) {
                        // The flag is written to the previous back stack entry so the earlier
                        // screen can react to a finished report; with no previous entry the write
                        // is skipped by the safe calls and only the navigation happens.
                        AdReportSuccessDialog(vm, onBackPressed = {
                            findNavController()
                                .previousBackStackEntry
                                ?.savedStateHandle
                                ?.set(Constants.BUNDLE_KEY_AD_FRAGMENT_C_REPORT_LOADED, true)
                            findNavController().navigateUp()
                        })
                    }
                    // AdReportContent returns a composable lambda, which the trailing () invokes
                    // right away.
                    AdReportContent(
                        this@AdReportFragmentC, name, mail, description, bringIntoViewRequester,
                        offsetX, actualState, coroutineScope, view,
                    )()

                    // Keyed on the success flag: resetting it to false at the end restarts the
                    // effect, but the guard then does nothing, so each success runs this block
                    // once.
                    LaunchedEffect(actualState.value.adReportSuccess) {
                        if (actualState.value.adReportSuccess) {
                            vm.trackReport(actionValue = "success", adId = navArgs.adId)
                            vm.setShowSuccessDialog(true)
                            vm.clearForm(
                                formReportState = AdReportFormState(
                                    name = name,
                                    mail = mail,
                                    message = description,
                                ),
                            )
                            vm.setAdReportSuccess(false)
                        }
                    }
                }
            }
        }

    /**
     * While loading, only the loader shows; once loading ends the content fades in. The Dp offset
     * is passed on as its raw float value.
     */
    @Composable
    fun AdReportScreen(
        modifier: Modifier = Modifier,
        viewState: AdReportViewState,
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
        messageState: MutableState<TextFieldValue>,
        bringIntoViewRequester: BringIntoViewRequester,
        offsetX: Dp,
    ) {
        val issueTypeError = viewState.issueTypeError

        if (viewState.isLoading) {
            Loader()
        }

        AnimatedVisibility(
            visible = !viewState.isLoading,
            enter = fadeIn(),
        ) {
            // The content lambda takes the AnimatedVisibility scope as its receiver, passed here
            // as this.
            AdReportScreenContent(
                modifier = modifier,
                viewState = viewState,
                offsetX = offsetX.value,
                bringIntoViewRequester = bringIntoViewRequester,
                issueTypeError = issueTypeError,
                fragment = this@AdReportFragmentC,
                messageState = messageState,
                nameState = nameState,
                emailState = emailState,
            ).invoke(this)
        }
    }

    /**
     * One row per report item: its label on the left and a switch pushed to the right by the
     * weighted spacer.
     */
    @Composable
    fun SwitchRow(reportItem: ReportItem) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .background(getColor(R.attr.primaryBackground)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = reportItem.text,
                modifier = Modifier.padding(start = 8.dp),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.subtitle1,
            )
            Spacer(Modifier.weight(1f))
            // Seeded once from the item, so a flip shows at once; it does not follow later changes
            // to the item's isChecked.
            val checkedState = remember { mutableStateOf(reportItem.isChecked) }
            Switch(
                checked = checkedState.value,
                onCheckedChange = {
                    if (it) {
                        vm.setIssueTypeError(null)
                    }
                    checkedState.value = it
                    vm.setReportItemChecked(it, reportItem.id)
                },
                modifier = Modifier.padding(end = 0.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = getColor(R.attr.brandColor),
                    checkedTrackColor = getColor(R.attr.brandColor),
                    checkedTrackAlpha = 0.5f,
                ),
            )
        }
    }

    /**
     * Returns true when at least one item is checked; an empty list gives false. On false it sets
     * the issue-type error and shakes the view with the shared animation objects.
     */
    internal fun issueTypeValidation(
        reportItems: ArrayList<ReportItem>,
        bringIntoViewRequester: BringIntoViewRequester,
        coroutineScope: CoroutineScope,
        offsetX: Animatable<Float, AnimationVector1D>,
        view: View,
    ): Boolean {
        val result = reportItems.any { it.isChecked }
        if (!result) {
            vm.setIssueTypeError(getString(R.string.ad_report_no_issue_selected))
            shakeView(
                bringIntoViewRequester,
                offsetX,
                coroutineScope,
                view,
            )
        }
        return result
    }

    /**
     * Entry point for the form content; it only delegates to fieldValidation.
     */
    internal fun formValidation(
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
    ): Boolean =
        fieldValidation(nameState, emailState)

    /**
     * Both checks always run, so the name and email errors can appear together. Fields that pass
     * do not clear earlier errors here.
     */
    private fun fieldValidation(
        nameState: MutableState<TextFieldValue>,
        emailState: MutableState<TextFieldValue>,
    ): Boolean {
        var nameResult = true
        var emailResult = true

        // Length counts every character, spaces included: "A" fails, "Al" passes.
        if (nameState.value.text.length < 2) {
            vm.setNameError(getString(R.string.name_min_char))
            nameResult = false
        }
        // An empty email gets the mandatory message; only a non-empty one reaches the format
        // check.
        if (emailState.value.text.isEmpty()) {
            vm.setEmailError(getString(R.string.email_is_mandatory))
            emailResult = false
        } else if (emailState.value.text.isEmailNotValid()) {
            vm.setEmailError(getString(R.string.invalid_email))
            emailResult = false
        }

        return (nameResult && emailResult)
    }

    /**
     * Uses the generated safe-args action; requestCode defaults to an empty string.
     */
    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        requestCode: String = "",
    ) {
        findNavController().navigate(
            AdReportFragmentCDirections.actionAdReportToLogin(
                from,
                authExplanationData,
                requestCode,
            ),
        )
    }

    /**
     * Internal so the form content, which receives this fragment, can open the DSA destination.
     */
    internal fun navigateToDSA() {
        findNavController().navigate(AdReportFragmentCDirections.actionAdReportToDsa())
    }
}
