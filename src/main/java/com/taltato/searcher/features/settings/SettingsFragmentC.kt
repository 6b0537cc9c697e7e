package com.taltato.searcher.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.components.Dialog
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.MenuRow
import com.taltato.searcher.components.PolicyRow
import com.taltato.searcher.components.adcard.CircleCheckbox
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.more.ProfileViewModel
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.openCustomTab
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragmentC : Fragment() {

    val vm: SettingsViewModel by viewModel()
    val profileViewModel: ProfileViewModel by sharedViewModel()
    /**
     * Filled in onCreateView before setContent. PolicySection reads its size, so it must not be
     * composed before that.
     */
    lateinit var pattern: ArrayList<Int>
    private var attempt = ArrayList<Int>()

    /**
     * MODE_NIGHT_FOLLOW_SYSTEM and any other unmapped mode show as the system label. The result is
     * therefore always one of the three theme labels.
     */
    private fun getCurrentTheme(): String = when (SettingsManager.themeMode) {
        AppCompatDelegate.MODE_NIGHT_NO -> {
            getString(R.string.light)
        }
        AppCompatDelegate.MODE_NIGHT_YES -> {
            getString(R.string.dark)
        }
        else -> {
            getString(R.string.system)
        }
    }

    /**
     * The app_package and app_uid extras serve older Android releases. The
     * android.provider.extra.APP_PACKAGE extra is the key newer releases read. All three are set
     * so the same intent works across versions.
     */
    fun getNotificationSettingsIntent(): Intent {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", requireContext().packageName)
        intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)

        return intent
    }

    private fun isNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    private fun setTheme(mode: Int) {
        // The effective dark state is read before the mode changes. Recreation then happens only
        // when the visible result changes. Going from dark to system while the device is dark
        // keeps the same look and skips the restart.
        val darkModeBefore = SettingsManager.isDarkModeOn
        if (mode != SettingsManager.themeMode) {
            // Set before the Activity is recreated so that onStart skips the screen-view event for
            // the rebuilt fragment. onResume clears it again.
            SettingsManager.isConfigurationChangeRunning = true
            SettingsManager.themeMode = mode
            AppCompatDelegate.setDefaultNightMode(mode)
            // handle recreation only if necessary
            if (darkModeBefore != SettingsManager.isDarkModeOn) {
                // The navigation state is kept in SettingsManager because recreate() rebuilds the
                // Activity and its back stack. A null state leaves the stored bundle untouched.
                val state = findNavController().saveState()
                if (state != null) {
                    SettingsManager.navigationBundle = state
                }
                requireActivity().recreate()
            }
            // recreate() does not end this method, so the tracking below still runs. If the mode
            // is unchanged, nothing is stored and nothing is tracked.
            val trValue = when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO -> "light"
                AppCompatDelegate.MODE_NIGHT_YES -> "dark"
                else -> "system"
            }
            vm.trackDarkMode(trValue)
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped while a theme change is recreating the Activity, so switching themes does not
        // count as a new visit.
        if (!SettingsManager.isConfigurationChangeRunning) {
            vm.gA4Tracking.logScreenView("settings")
        }
    }

    override fun onResume() {
        super.onResume()
        SettingsManager.isConfigurationChangeRunning = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).also { view ->
        pattern = resources.getIntArray(R.array.pattern).toCollection(ArrayList())
        // The state stream is collected only while the lifecycle allows it. The login state comes
        // from LiveData through observeAsState.
        view.setContent {
            val state = vm.stateStream.collectAsStateLifecycleAware()
            val loggedIn = vm.sessionManager.userLoggedIn.observeAsState()
            AppComposeTheme(false) {
                SettingsContent(view, this@SettingsFragmentC, loggedIn, state)
            }
        }
    }

    @Composable
    fun SettingsScreen(
        modifier: Modifier,
        viewState: SettingsViewState,
        loggedInState: State<Boolean?>
    ) {
        // The loader takes priority over any pending dialog. Both are drawn in addition to the
        // settings column, not instead of it.
        when {
            viewState.isLoading -> Loader()
            viewState.dialogEvent != null -> ShowDialogByType(viewState)
            else -> {}
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            NotificationsSection()
            ThemeSection()
            PolicySection()
            // A null value, before the login state has emitted, hides the logout section just as
            // false does.
            if (loggedInState.value == true) {
                LogoutSection()
            }
        }
    }

    @Composable
    private fun ShowDialogByType(state: SettingsViewState) {
        // Only the logout dialog is handled. Any other dialog type shows nothing.
        when (state.dialogEvent?.dialogType) {
            DialogType.LOGOUT -> LogoutDialog()
            else -> {}
        }
    }

    @Composable
    fun NotificationsSection() {
        // Read once and kept across recompositions. It is refreshed only when the user returns
        // from the system settings screen.
        val hasNotificationPermission = remember { mutableStateOf(isNotificationsEnabled()) }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity result itself carries nothing useful, so the system is queried again
            // after returning.
            val isAllowed = isNotificationsEnabled()
            val toastMessage = if (isAllowed) {
                "Értesítések bekapcsolva"
            } else "Értesítések kikapcsolva"
            Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
            hasNotificationPermission.value = isAllowed
            // Tracks and stores the value only when it differs from the stored one. Returning from
            // settings without a change shows the toast but logs nothing.
            if (isAllowed != SettingsManager.notificationsEnabled) {
                vm.trackNotificationSwitch(if (isAllowed) "on" else "off")
                SettingsManager.notificationsEnabled = isAllowed
            }
        }
        Card(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = 16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp
        ) {
            NotificationsContent(hasNotificationPermission.value, launcher, this@SettingsFragmentC)
        }
    }

    @Composable
    fun ThemeSection() {
        Card(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = 16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp
        ) {
            Column(
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                MenuRow(
                    painter = painterResource(R.drawable.ic_light_sun),
                    text = stringResource(R.string.theme_mode_label),
                    onClick = null,
                    color = getColor(R.attr.primaryTextColor)
                )
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Options
                    val values = listOf(
                        getString(R.string.light),
                        getString(R.string.dark),
                        getString(R.string.system)
                    )
                    // getCurrentTheme always returns one of these three labels, so indexOf is
                    // never -1. The selection is compared by its localized label, not by the mode
                    // constant.
                    val (selectedTheme, onThemeSelect) =
                        remember { mutableStateOf(values[values.indexOf(getCurrentTheme())]) }

                    Column(
                        modifier = Modifier.selectable(
                            selected = selectedTheme == getString(R.string.light),
                            onClick = {
                                onThemeSelect(getString(R.string.light))
                                setTheme(AppCompatDelegate.MODE_NIGHT_NO)
                            }
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_theme_light),
                            contentDescription = stringResource(R.string.light_theme)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.light),
                            color = getColor(R.attr.primaryTextNew),
                            style = MaterialTheme.typography.body1
                        )
                        CircleCheckbox(
                            selectedTheme == getString(R.string.light),
                            onChecked = {
                                onThemeSelect(getString(R.string.light))
                                setTheme(AppCompatDelegate.MODE_NIGHT_NO)
                            }
                        )
                    }
                    Column(
                        modifier = Modifier
                            .selectable(
                                selected = selectedTheme == getString(R.string.dark),
                                onClick = {
                                    onThemeSelect(getString(R.string.dark))
                                    setTheme(AppCompatDelegate.MODE_NIGHT_YES)
                                }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_theme_dark),
                            contentDescription = stringResource(R.string.dark_theme)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.dark),
                            color = getColor(R.attr.primaryTextNew),
                            style = MaterialTheme.typography.body1
                        )
                        CircleCheckbox(
                            selectedTheme == getString(R.string.dark),
                            onChecked = {
                                onThemeSelect(getString(R.string.dark))
                                setTheme(AppCompatDelegate.MODE_NIGHT_YES)
                            }
                        )
                    }
                    Column(
                        modifier = Modifier
                            .selectable(
                                selected = selectedTheme == getString(R.string.system),
                                onClick = {
                                    onThemeSelect(getString(R.string.system))
                                    setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                                }
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_theme_system),
                            contentDescription = stringResource(R.string.system_theme)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.system),
                            color = getColor(R.attr.primaryTextNew),
                            style = MaterialTheme.typography.body1
                        )
                        CircleCheckbox(
                            selectedTheme == getString(R.string.system),
                            onChecked = {
                                onThemeSelect(getString(R.string.system))
                                setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun PolicySection() {
        Card(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = 16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp
        ) {
            Column(
                modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PolicyRow(stringResource(R.string.privacy_terms),null) {
                    onPrivacyClick()
                }
                PolicyRow(stringResource(R.string.privacy_policy),null) {
                    onPrivacyClick()
                }
                PolicyRow(stringResource(R.string.data_protection_settings),null) {
                    onDataProtectionClick()
                }
                PolicyRow(stringResource(R.string.dsa),null) {
                    onDsaClick()
                }
                PolicyRow(stringResource(R.string.settings_reg_title), stringResource(
                    R.string.settings_reg_num)) {
                    // A tap on the registration row adds 0 and a tap on the version row adds 1.
                    // Only the full sequence is checked against the values from R.array.pattern.
                    attempt.add(0)
                    if (attempt.size >= pattern.size) validate()
                }
                PolicyRow(stringResource(R.string.settings_version),"3.2.5") {
                    attempt.add(1)
                    if (attempt.size >= pattern.size) validate()
                }
            }
        }
    }

    @Composable
    fun LogoutSection() {
        Card(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = 16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp
        ) {
            MenuRow(
                painter = painterResource(R.drawable.ic_twotone_exit_to_app),
                text = stringResource(R.string.nav_logout),
                onClick = { vm.onLogoutClick() },
                color = getColor(R.attr.primaryTextColor)
            )
        }
    }

    /**
     * Dismissing or confirming both consume the dialog event, so it is not shown again on the next
     * state emission.
     */
    @Composable
    fun LogoutDialog() {
        Dialog(
            title = stringResource(R.string.nav_logout),
            message = stringResource(R.string.sure_log_out_message),
            confirmText = R.string.nav_logout,
            dismissText = R.string.cancel,
            cancelable = true,
            onDismiss = { vm.consumeDialog() },
            onConfirm = {
                vm.gA4Tracking.logEvent("logout")
                profileViewModel.onLogout()
                (requireActivity() as TaltatoActivity).startLogoutProcess(true)
                vm.consumeDialog()
            }
        )
    }

    /**
     * Compares the whole tap sequence with pattern only once attempt has at least as many entries.
     * A match shows the QA toast and calls SettingsManager.setUnlocked(). A mismatch clears
     * attempt so the next tap starts a fresh sequence. With a 4-entry pattern, four taps are
     * checked together. attempt is not cleared on a match, so a further tap makes it longer than
     * pattern, fails the comparison and resets it.
     */
    private fun validate() {
        if (pattern == attempt) {
            Toast.makeText(requireContext(), getString(R.string.qa_mode_on), Toast.LENGTH_SHORT)
                .show()
            SettingsManager.setUnlocked()
        } else {
            attempt = ArrayList()
        }
    }

    fun onPrivacyClick() {
        openCustomTab("http://info.propertyapp.example/aszf/")
    }
    fun onDsaClick() {
        openCustomTab("https://info.propertyapp.example/dsa/")
    }
    fun onDataProtectionClick() {
        openCustomTab("https://info.propertyapp.example/adatvedelem/")
    }

}
