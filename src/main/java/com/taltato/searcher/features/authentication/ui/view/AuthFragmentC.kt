/*
 * A full-screen Compose sign-in screen that lets the user log in or register through external
 * activities, then reports the outcome to the screen it was opened from. The view model drives
 * everything: its state stream decides which error or browser dialog shows, and its start methods
 * fire the two result launchers created in composition. When a launcher returns success,
 * finishAuthorization hands the Intent to the view model, and its callback tracks the event, sets
 * a fragment result keyed by navArgs.from and navigates away. The window is drawn edge to edge
 * with hidden system bars while composed, and onDestroy restores both.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.taltato.searcher.R
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.login.loginGradient
import com.taltato.searcher.features.authentication.ui.viewmodel.AuthViewModel
import com.taltato.searcher.features.authentication.ui.viewmodel.AuthViewState
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.search.ui.OpenStoreDialogEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.isChromeEnabled
import com.taltato.searcher.util.ext.isChromeInstalled
import com.taltato.searcher.util.ext.openStore
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthFragmentC : Fragment() {

    /**
     * Also read from the composables below, which call its start, cancel and consume methods
     * directly.
     */
    val vm: AuthViewModel by viewModel()
    /**
     * The nullable "from" argument names the origin screen; it selects the analytics label, the
     * fragment-result key and whether leaving goes home or back.
     */
    private val navArgs: AuthFragmentCArgs by navArgs()
    /**
     * Captured during composition so onDestroy can show the bars again; stays null if the view was
     * never composed, in which case onDestroy only resets decor fitting.
     */
    private var systemUiController: SystemUiController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The open event is tracked only when an origin was passed; a null origin skips it, while
        // logScreen always runs.
        navArgs.from?.let {
            vm.trackAuthPopupEvent("open", it)
        }
        vm.logScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the edge-to-edge setting made in onCreateView, so later screens get system-window
        // insets again.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        systemUiController?.let {
            it.isSystemBarsVisible = true
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // With decor fitting off, content draws under the system bars; the scaffold paddings
            // applied to LoginScreen keep it clear of them.
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            setContent {
                val state by vm.stateStream.collectAsStateLifecycleAware()

                // The apply block runs on every recomposition, so the bars are hidden again each
                // time and the field always holds the latest controller.
                systemUiController = rememberSystemUiController().apply {
                    isSystemBarsVisible = false
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }

                // Success finishes authorization; a cancel shows a toast only when the
                // authorization exception extra contains "User cancelled flow". A cancel without
                // that text, or without data, passes silently, and other result codes are ignored.
                val loginResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        finishAuthorization(it)
                    }
                    if (it.resultCode == Activity.RESULT_CANCELED) {
                        it.data?.extras
                            ?.getString("net.openid.appauth.AuthorizationException")
                            ?.let { error ->
                                if (error.contains("User cancelled flow")) {
                                    Toast.makeText(requireContext(), getString(R.string.cancel_login), Toast.LENGTH_SHORT).show()
                                }
                            }
                    }
                }
                // Same handling as the login launcher; only the cancel toast text differs.
                val registerResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        finishAuthorization(it)
                    }
                    if (it.resultCode == Activity.RESULT_CANCELED) {
                        it.data?.extras
                            ?.getString("net.openid.appauth.AuthorizationException")
                            ?.let { error ->
                                if (error.contains("User cancelled flow")) {
                                    Toast.makeText(requireContext(), getString(R.string.cancel_registration), Toast.LENGTH_SHORT).show()
                                }
                            }
                    }
                }

                AppComposeTheme(false) {
                    AppScaffold(
                        topBar = {},
                        content = { paddings ->
                            val bottom = paddings.calculateBottomPadding()
                            val top = paddings.calculateTopPadding()
                            LoginScreen(
                                modifier = Modifier.padding(top = top, bottom = bottom),
                                viewState = state,
                                loginLauncher = loginResultLauncher,
                                registerLauncher = registerResultLauncher,
                            )
                        },
                        bottomBar = {},
                    )
                }
            }
        }

    /**
     * The view model's callback runs only after it accepts the response. The fragment result is
     * set before navigating, so the origin screen gets it once it resumes.
     */
    private fun finishAuthorization(activityResult: ActivityResult) {
        vm.handleAuthResponse(activityResult.data!!, requireActivity()) {
            Toast.makeText(requireContext(), getString(R.string.successful_login), Toast.LENGTH_SHORT).show()
            val from = navArgs.from
            vm.trackLoginEvent(from)
            setScreenResultByFrom()
            redirectFromAuth(from)
        }
    }

    // Notifies the originating screen through a fragment result keyed by its request code
    private fun setScreenResultByFrom() {
        // For example, from "hidden_ad_list" and from "my_listings" both use loginRequestCode and
        // differ only by the "which" extra. "start_screen", null and unknown origins fall through
        // to the empty default key.
        when (navArgs.from) {
            "save_ad" -> setLoginScreenResult(RequestCodes.saveAdRequestCode)
            "start_screen" -> setLoginScreenResult()
            "home_screen" -> setLoginScreenResult(RequestCodes.loginRequestCode)
            "chat" -> setLoginScreenResult(RequestCodes.sendMessageRequestCode)
            "hide" -> setLoginScreenResult(RequestCodes.hideAdRequestCode)
            "hidden_ad_list" -> setLoginScreenResult(RequestCodes.loginRequestCode, bundleOf("which" to "hidden_ad_list"))
            "save_search" -> setLoginScreenResult(RequestCodes.savedSearchRequestCode)
            "my_listings" -> setLoginScreenResult(RequestCodes.loginRequestCode, bundleOf("which" to "my_listings"))
            "moneycheck" -> setLoginScreenResult(RequestCodes.moneyCheckRequestCode)
            "review_request" -> setLoginScreenResult(RequestCodes.reviewRequestCode)
            "shared_ad_list_all" -> setLoginScreenResult(RequestCodes.saveAllAdsRequestCode)
            else -> setLoginScreenResult()
        }
    }

    /**
     * Both defaults yield an empty key with an empty bundle; setFragmentResult delivers only to a
     * listener registered under that exact key.
     */
    private fun setLoginScreenResult(
        requestCode: String = "",
        bundle: Bundle = bundleOf(),
    ) = setFragmentResult(requestCode, bundle)

    private fun redirectFromAuth(from: String?) {
        // Only "start_screen" goes forward to home, since nothing sits behind it to return to;
        // every other origin, null included, just pops back.
        if (from == "start_screen") navigateToHome() else findNavController().navigateUp()
    }

    private fun navigateToHome() {
        // Pops up to and including the login destination, so pressing back from home does not
        // return to this screen.
        findNavController().navigate(
            directions = AuthFragmentCDirections.actionLoginToNavHome(),
            navOptions = NavigationUtils.popUpToWithDefaultAnimation(
                destinationId = R.id.login,
                inclusive = true,
            ),
        )
    }

    @Composable
    fun LoginScreen(
        modifier: Modifier,
        viewState: AuthViewState,
        loginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        registerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        // An error takes precedence: a pending dialog event waits until consumeError clears the
        // error, and then it is shown.
        if (viewState.errorEvent != null) {
            ErrorDialog(
                event = viewState.errorEvent,
                onPositiveButtonClick = { vm.consumeError() },
                onDismissRequest = { vm.consumeError() },
            )
        } else if (viewState.dialogEvent != null) {
            ShowDialogByType(viewState)
        }

        // The two weighted spacers share the leftover height, splitting space between logo and
        // text and between text and buttons.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(loginGradient(SettingsManager.isDarkMode)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(
                    if (SettingsManager.isDarkMode) R.drawable.ic_close_circle_dark else R.drawable.ic_close_circle,
                ),
                contentDescription = stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(16.dp)
                    .size(36.dp)
                    .clip(shape = CircleShape)
                    .clickable {
                        // Cancelling reports to the view model and then leaves exactly as success
                        // would, so a "start_screen" origin still lands on home.
                        vm.cancel(navArgs.from)
                        redirectFromAuth(navArgs.from)
                    },
            )
            Spacer(Modifier.height(32.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(
                        if (SettingsManager.isDarkMode) R.drawable.ic_icom_logo_white else R.drawable.ic_icom_logo,
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(width = 190.dp, height = 54.dp),
                )
            }
            Spacer(Modifier.weight(1f))
            Text(
                text = stringResource(R.string.login_text),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = getColor(attr = R.attr.primaryTextNew),
                textAlign = TextAlign.Start,
                lineHeight = 44.sp,
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.weight(1f))
            // The view model receives the launcher and origin and starts the flow; its result
            // returns to loginResultLauncher defined in onCreateView.
            PrimaryButton(
                true,
                text = stringResource(R.string.login),
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(16.dp),
                onClick = { vm.startLoginProcess(loginLauncher, navArgs.from) },
            )
            Separator()
            // Mirrors the login button but goes through registerResultLauncher, so a cancel shows
            // the registration toast instead.
            PrimaryButton(
                true,
                text = stringResource(R.string.register),
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(16.dp),
                onClick = { vm.startRegisterProcess(registerLauncher, navArgs.from) },
            )

            Spacer(Modifier.height(16.dp))
        }
    }

    @Composable
    private fun ShowDialogByType(state: AuthViewState) {
        val title: String
        val message: String
        @StringRes val positiveButtonText: Int
        // Only OPEN_STORE produces a dialog; any other type draws nothing here and is left
        // unconsumed.
        when (state.dialogEvent?.dialogType) {
            DialogType.OPEN_STORE -> {
                // Relies on OPEN_STORE events being OpenStoreDialogEvent instances; isLogin picks
                // login or registration wording.
                val login = (state.dialogEvent as OpenStoreDialogEvent).isLogin
                // An installed but disabled browser gets the "enable" wording. Otherwise, whether
                // the browser is missing or installed and enabled, the dialog offers "install".
                // Installed and disabled with login true gives disabled_browser_login and the
                // enable button.
                if (requireContext().isChromeInstalled() && !requireContext().isChromeEnabled()) {
                    title = stringResource(R.string.disabled_browser_title)
                    message = if (login) stringResource(R.string.disabled_browser_login) else stringResource(R.string.disabled_browser_register)
                    positiveButtonText = R.string.enable
                } else {
                    title = stringResource(R.string.missing_browser_title)
                    message = if (login) stringResource(R.string.missing_browser_login) else stringResource(R.string.missing_browser_register)
                    positiveButtonText = R.string.install
                }

                // Both branches open the store page for the same package; the dialog event is
                // consumed only after that call, through the positive button.
                val packageName = "com.android.chrome"
                Dialog(
                    title = title,
                    subTitle = message,
                    positiveButtonText = positiveButtonText,
                    onPositiveButtonClick = {
                        requireContext().openStore(packageName)
                        vm.consumeDialog()
                    },
                )
            }

            else -> {}
        }
    }

    @Composable
    fun Separator() {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SeparatorLine()
            Text(
                text = stringResource(R.string.or),
                modifier = Modifier.wrapContentSize(),
                color = getColor(R.attr.secondaryTextNew),
                style = MaterialTheme.typography.body1,
            )
            SeparatorLine()
        }
    }

    @Composable
    fun RowScope.SeparatorLine() {
        Spacer(
            Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .align(Alignment.CenterVertically)
                .background(getColor(R.attr.secondaryTextNew)),
        )
    }
}
