/*
 * Shows the profile screen as Compose content inside a ComposeView, drawn from the shared
 * ProfileViewModel's state stream and the session's logged-in LiveData. Each time the login value
 * changes, the profile fetch helper is started again. ProfileScreen then picks a loader, error or
 * dialog overlay and lays out the personal, content, upload and utility cards. Name and phone
 * edits are debounced on main-looper handlers, then validated, and the results are written back to
 * the view model as error strings or a saved phone number. Actions that need an account send the
 * user to login with a "from" tag, and the fragment result listener uses that tag to resume the
 * action.
 */
package com.taltato.searcher.features.more

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuRow
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.login.LoginSection
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.push.PushEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.openCustomTab
import de.palm.composestateevents.EventEffect
import java.util.regex.Pattern

class ProfileFragmentC : Fragment() {

    companion object {
        /**
         * Inclusive length bounds for both name fields: 2 to 45 characters pass, and 1 or 46 or
         * more produce the matching length error.
         */
        private const val MAX_CHAR = 45
        private const val MIN_CHAR = 2
    }

    val vm: ProfileViewModel by sharedViewModel()
    /**
     * The single pending name check; each edit replaces it, and onDestroy runs it early if it is
     * still queued.
     */
    private var runnableName: Runnable? = null
    /**
     * Both handlers post to the main looper, so the checks run on the UI thread, where they can
     * call getString and update the view model.
     */
    private val handlerName = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently created phone check; cancelling goes through the field token,
     * not this reference.
     */
    private var runnablePhone: Runnable? = null
    private val handlerPhone = Handler(Looper.getMainLooper())

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from another one logs the view again.
        vm.gA4Tracking.logScreenView("profile")
    }

    override fun onDestroy() {
        // A name check still waiting runs now, while the fragment can still read its strings, so
        // the last edit is still checked and saved.
        runnableName?.takeIf { HandlerCompat.hasCallbacks(handlerName, it) }?.let {
            // Removing it before running keeps the handler from running it a second time once the
            // fragment is detached; pending phone checks are not flushed here and run at their
            // posted time.
            handlerName.removeCallbacks(it)
            it.run()
        }
        // Called after the flush so the pending check still runs while the fragment is attached.
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A notification that arrives while logged out clears the profile badge instead of
        // counting it. The clearing event (type -1) that this posts is not answered again.
        observe(PushEvent.noti) {
            it?.takeIf { it.type != -1 }?.let {
                if (vm.loggedIn()) {
                    // The count and type come straight from the push event; notificationReceived
                    // only acts on type 1.
                    notificationReceived(it.count, it.type)
                } else {
                    (requireActivity() as TaltatoActivity).removeBadge(R.id.nav_profile)
                    vm.setMessageNotificationBadge(null)
                }
            }
        }

        // Restores the badge from the persisted count when the view is built; a zero or negative
        // count clears it.
        if (SettingsManager.badgeNumberOfMessages > 0) {
            vm.setMessageNotificationBadge(true)
        } else {
            // Normalises a negative stored count back to zero.
            SettingsManager.badgeNumberOfMessages = 0
            vm.setMessageNotificationBadge(null)
        }

        // The handled values are the same tags that onOwnAdsClick and onHiddenAdsClick pass as
        // "from", so the action started before login can continue; other values, such as
        // "profile_screen", and a missing key do nothing.
        setFragmentResultListener(RequestCodes.loginRequestCode) { _, bundle ->
            val result = bundle.getString("which")
            result?.let {
                when (result) {
                    "my_listings" -> {
                        // Applies the same office-account limit as onOwnAdsClick.
                        if (!vm.isOffice())
                            navigateToOwnAds()
                        else
                            Toast.makeText(
                                context,
                                getString(R.string.office_feature_limitation),
                                Toast.LENGTH_LONG
                            ).show()
                    }
                    "hidden_ad_list" -> {
                        navigateToHiddenAds()
                    }
                }
            }
        }

        // Tied to viewLifecycleOwner, so it is removed with the view; while it is active, back
        // never pops this screen and only raises the exit dialog, whose confirm button finishes
        // the activity.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    vm.showExitDialog()
                }
            },
        )
    }

    private fun notificationReceived(badge: Int, type: Int) {
        // Only type 1 updates the stored count and sets the badge; the badge is set to true even
        // for a count of 0, until the next onViewCreated reads the stored count again.
        if (type == 1) {
            SettingsManager.badgeNumberOfMessages = badge
            vm.setMessageNotificationBadge(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            // Collects the view state only while the lifecycle is active.
            val viewState = vm.stateStream.collectAsStateLifecycleAware()
            // The value is null until the LiveData first emits, and ProfileScreen treats null as
            // logged out because it checks for true.
            val loggedInState: State<Boolean?> = vm.sessionManager.userLoggedIn.observeAsState()
            // Keyed on the login value, so the fetch starts on first composition (even with null)
            // and again on every change.
            LaunchedEffect(loggedInState.value) {
                fetchProfileIfLoggedIn(loggedInState, this@ProfileFragmentC)
            }
            AppComposeTheme(false) {
                // ProfileScaffoldContent returns a composable lambda, and the trailing () calls it
                // here.
                ProfileScaffoldContent(loggedInState, this@ProfileFragmentC, viewState)()
            }
        }
        return view
    }

    @Composable
    fun ProfileScreen(
        modifier: Modifier = Modifier,
        viewState: ProfileViewState,
        loggedInState: State<Boolean?>,
    ) {
        // The overlays follow a fixed priority: while loading, a pending error or dialog waits
        // until loading ends. The column below is drawn in every case.
        when {
            viewState.isLoading -> Loader()
            // Both buttons clear the error, so the dialog goes away either way.
            viewState.errorEvent != null ->
                ErrorDialog(
                    event = viewState.errorEvent,
                    onPositiveButtonClick = { vm.consumeError() },
                    onDismissRequest = { vm.consumeError() },
                )

            viewState.dialogEvent != null -> ShowDialogByType(viewState)
        }

        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows each message event once as a toast, then marks it consumed in the view model.
            EventEffect(
                event = viewState.message,
                onConsumed = { vm.onConsumeToastEvent() },
                action = { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() },
            )

            // The personal card needs both a logged-in session and loaded userData; while logged
            // in with no data yet, this slot stays empty.
            if (loggedInState.value == true) {
                viewState.userData?.let { info ->
                    PersonalSection(
                        userData = info,
                        familyNameError = viewState.familyNameError,
                        givenNameError = viewState.givenNameError,
                        phone1Error = viewState.firstPhoneError,
                        phone2Error = viewState.secondPhoneError,
                        phone3Error = viewState.thirdPhoneError,
                    )
                }
            } else {
                LoginSection {
                    navigateToLogin("profile_screen")
                }
            }

            // These three cards are shown whether or not the user is logged in.
            ContentSection(viewState.hasMessageNotification)
            AdUploadSection()
            UtilitySection()
        }
    }

    @Composable
    private fun ShowDialogByType(state: ProfileViewState) {
        // Other dialog types draw nothing here.
        when (state.dialogEvent?.dialogType) {
            DialogType.EXIT -> ExitDialog()
            DialogType.REMOVE_ACCOUNT -> RemoveAccountDialog()
            else -> {}
        }
    }

    @Composable
    fun PersonalSection(
        userData: UserInfo? = null,
        familyNameError: String?,
        givenNameError: String?,
        phone1Error: String?,
        phone2Error: String?,
        phone3Error: String?,
    ) {
        Card(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            // Arguments are positional and several share the type String?, so their order must
            // follow PersonalSectionContent's parameter list; a swap would still compile.
            PersonalSectionContent(
                familyNameError,
                this@ProfileFragmentC,
                givenNameError,
                phone1Error,
                userData,
                phone2Error,
                phone3Error,
            )()
        }
    }

    private fun validation(
        familyNameState: TextFieldValue,
        givenNameState: TextFieldValue,
        onValidationFinished: (Boolean) -> Unit,
    ) {
        // Both validators are called while the pair is built, with no short-circuit, so both name
        // errors refresh in one pass. For example, family "A" and given "Bob" sets the family
        // too-short error, clears the given error and reports false.
        val response =
            Pair(first = false, second = false).copy(
                first = familyNameValidator(familyNameState.text),
            )
                .copy(second = givenNameValidator(givenNameState.text))

        onValidationFinished(response.first && response.second)
    }

    /**
     * Checks the text as given, without trimming, so spaces count toward the length. Empty text
     * sets the mandatory error, lengths 1 and 46+ set the length errors, and 2 to 45 clears the
     * error and returns true.
     */
    private fun familyNameValidator(name: String): Boolean =
        when {
            (name.isNotEmpty() && name.length in MIN_CHAR..MAX_CHAR) -> {
                vm.setFamilyNameError(null)
                true
            }

            name.isNotEmpty() -> {
                // In this branch the length is nonzero and outside the range, so exactly one of
                // these two checks fires, and the limit is substituted into the string as text.
                if (name.length < MIN_CHAR) vm.setFamilyNameError(
                    String.format(
                        getString(R.string.family_name_not_long),
                        MIN_CHAR.toString(),
                    ),
                )
                if (name.length > MAX_CHAR) vm.setFamilyNameError(
                    String.format(
                        getString(R.string.family_name_long),
                        MAX_CHAR.toString(),
                    ),
                )
                false
            }

            else -> {
                vm.setFamilyNameError(
                    getString(R.string.family_name_mandatory),
                )
                false
            }
        }

    /**
     * Uses the same rules and bounds as familyNameValidator but writes to the given-name error.
     */
    private fun givenNameValidator(name: String): Boolean =
        when {
            name.isNotEmpty() && name.length in MIN_CHAR..MAX_CHAR -> {
                vm.setGivenNameError(null)
                true
            }

            name.isNotEmpty() -> {
                if (name.length < MIN_CHAR) vm.setGivenNameError(
                    String.format(
                        getString(R.string.given_name_not_long),
                        MIN_CHAR.toString(),
                    ),
                )
                if (name.length > MAX_CHAR) vm.setGivenNameError(
                    String.format(
                        getString(R.string.given_name_long),
                        MAX_CHAR.toString(),
                    ),
                )
                false
            }

            else -> {
                vm.setGivenNameError(
                    getString(R.string.given_name_mandatory),
                )
                false
            }
        }

    @Composable
    fun UtilitySection() {
        // Holds the settings and feedback rows; each click object is built around this fragment.
        Card(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                MenuRow(
                    icon = painterResource(id = R.drawable.ic_settings),
                    text = stringResource(id = R.string.settings),
                    onMenuClick = NavigateToSettings(this@ProfileFragmentC),
                    textTint = getColor(R.attr.primaryTextColor),
                )

                MenuRow(
                    icon = painterResource(id = R.drawable.ic_feedback),
                    text = stringResource(id = R.string.feedback),
                    onMenuClick = FeedbackClick(this@ProfileFragmentC),
                    textTint = getColor(R.attr.primaryTextColor),
                )
            }
        }
    }

    @Composable
    fun ContentSection(hasNotification: Boolean?) {
        // Passes the message badge flag through to the content rows.
        Card(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            ContentSectionContent(hasNotification, this@ProfileFragmentC)()
        }
    }

    @Composable
    fun AdUploadSection() {
        // A single row that starts ad upload through AdUploadSectionClick.
        Card(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            MenuRow(
                icon = painterResource(id = R.drawable.ic_icom_app_logo),
                text = stringResource(id = R.string.upload_ad),
                onMenuClick = AdUploadSectionClick(this@ProfileFragmentC),
            )
        }
    }

    @Composable
    fun ExitDialog() {
        // Confirming finishes the whole activity; dismissing only clears the dialog event.
        Dialog(
            title = stringResource(R.string.exit_dialog_content),
            positiveButtonText = R.string.yes,
            negativeButtonText = R.string.cancel,
            needNegativeButton = true,
            onDismissRequest = { vm.consumeDialog() },
            onPositiveButtonClick = { requireActivity().finish() },
        )
    }

    @Composable
    fun RemoveAccountDialog() {
        // On confirm, removeUser is started with the activity and the dialog is cleared as soon as
        // that call returns, without waiting for any outcome.
        Dialog(
            title = stringResource(R.string.settings_menu_remove_account),
            subTitle = stringResource(R.string.remove_account_message),
            positiveButtonText = R.string.delete,
            negativeButtonText = R.string.cancel,
            needNegativeButton = true,
            onDismissRequest = { vm.consumeDialog() },
            onPositiveButtonClick = { vm.removeUser(requireActivity()).also { vm.consumeDialog() } },
        )
    }

    // Debounces name validation so it only runs once typing has paused.
    internal fun updateName(
        familyNameState: TextFieldValue,
        givenNameState: TextFieldValue,
        focusManager: FocusManager,
    ) {
        // Cancels the earlier check, so only the last edit in a 1000 ms quiet period is validated.
        // For example, edits at 0, 400 and 900 ms give one check at about 1900 ms, using the
        // values from the 900 ms edit.
        runnableName?.let { handlerName.removeCallbacks(it) }
        runnableName =
            Runnable {
                // The captured TextFieldValues are the ones from this call; the callback that gets
                // the combined result is a NameFocusHandler built from the same values and this
                // fragment.
                validation(
                    familyNameState,
                    givenNameState,
                    NameFocusHandler(familyNameState, givenNameState, focusManager, this)
                )
            }
        handlerName.postDelayed(runnableName!!, 1000)
    }

    // Debounces phone validation; an empty or blank number is accepted.
    internal fun updatePhoneIfValid(
        s: CharSequence?,
        whichDataField: DataField,
        focusManager: FocusManager,
    ) {
        // Pending checks are tagged with their field, so an edit only cancels the check still
        // waiting for the same field.
        handlerPhone.removeCallbacksAndMessages(whichDataField)
        // Read now, as the check may run after the fragment is gone.
        val invalidNumberText = getString(R.string.invalid_phone_number)
        // Overwritten on each call; cancelling relies on the token passed to postAtTime below.
        runnablePhone =
            Runnable {
                // A null or blank entry counts as valid, so clearing a field saves it as empty;
                // when s is null, s.toString() gives "null", which fails the pattern, but the null
                // check still accepts it.
                val validNumber = validPhoneNumber(s.toString()) || (s == null || s.isBlank())
                if (!validNumber) {
                    vm.setPhoneValidationError(
                        whichDataField,
                        invalidNumberText
                    )
                } else {
                    vm.setPhoneValidationError(whichDataField, null)
                    focusManager.clearFocus()
                    // On success the error is cleared, focus is dropped and the number is saved as
                    // typed, spaces included, with null turned into an empty string.
                    vm.updateUserPhone(s?.toString().orEmpty(), whichDataField)
                }
            }
        // Uses postAtTime because it accepts a token; tagging with the field lets the next edit of
        // the same field cancel this check after 800 ms of waiting. An edit to phone 1 leaves a
        // queued phone 2 check in place.
        handlerPhone.postAtTime(runnablePhone!!, whichDataField, SystemClock.uptimeMillis() + 800)
    }

    private fun validPhoneNumber(number: String): Boolean {
        // Needs a leading + or 0, then 6 to 14 digits each optionally followed by one space, then
        // a final digit, all anchored end to end. "+36 20 123 4567" passes; double spaces, dashes
        // and brackets fail.
        val pattern = Pattern.compile("^([+0])(?:[0-9] ?){6,14}[0-9]$")
        val matcher = pattern.matcher(number)
        // Since the pattern is anchored at both ends, find() only succeeds when the whole string
        // matches.
        return matcher.find()
    }

    internal fun onOwnAdsClick() {
        // Tags the login trip with "my_listings" so the fragment result listener can open the
        // own-ads screen afterwards.
        if (!vm.loggedIn()) navigateToLogin("my_listings")
        else {
            // Office accounts get a toast instead of the own-ads screen, both here and after
            // login.
            if (!vm.isOffice()) navigateToOwnAds() else {
                Toast.makeText(
                    context,
                    getString(R.string.office_feature_limitation),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    internal fun onUploadAdClick() {
        // Opens a fixed external page in a custom tab; login is not checked first.
        openCustomTab("https://upload.listings.example/post-ad")
    }

    internal fun onHiddenAdsClick() {
        // Unlike own ads, hidden ads have no office-account limit.
        if (!vm.loggedIn()) navigateToLogin("hidden_ad_list") else navigateToHiddenAds()
    }

    internal fun onFeedbackClick() {
        GlobalNavigator.navigateToFeedback()
    }

    internal fun onMessagesClick() {
        // Opens messages without a login check.
        findNavController().navigate(ProfileFragmentCDirections.actionNavigateToMessages())
    }

    private fun navigateToOwnAds() {
        findNavController().navigate(ProfileFragmentCDirections.actionNavProfileToOwnAds())
    }

    private fun navigateToHiddenAds() {
        findNavController().navigate(ProfileFragmentCDirections.actionNavigateToHiddenAds())
    }

    internal fun navigateToSettings() {
        findNavController().navigate(ProfileFragmentCDirections.actionNavigateToSettings())
    }

    private fun navigateToLogin(
        from: String,
        authExplanationData: AuthExplanationData? = null,
        ) {
        // The caller's tag goes in as "from"; authExplanationData defaults to null, and a null
        // parcelable is stored as such.
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putParcelable("authExplanationData", authExplanationData)
        // Navigates by destination id with a plain Bundle instead of the generated directions used
        // by the other routes.
        findNavController().navigate(R.id.login, bundle)
    }

    internal fun navigateToDebugMenu() {
        findNavController().navigate(ProfileFragmentCDirections.actionNavigateToDebugMenu())
    }
}
