/*
 * Shows a debug screen as a Compose UI inside a Fragment, drawing its state from a Koin-provided
 * DebugViewModel. The screen shows a loader or a server-change dialog on top of three cards of
 * debug actions: switching server, copying tokens and ids to the clipboard, crash and
 * forced-update tests, clearing the image cache and restarting the rating flow. A server switch
 * runs in a fixed order. The dialog's chosen index becomes a ServerId on the view model, the
 * session is logged out, and only in the logout callback are the SettingsManager URLs rewritten.
 * An 800 ms delay then lets a toast show before shutDown relaunches the app and ends the process.
 */
package com.taltato.searcher.features.testDebug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessibilityNew
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Cached
import androidx.compose.material.icons.filled.ImageNotSupported
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.StarRate
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.taltato.searcher.R
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.components.DebugMenuRow
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.SingleSelectDialog
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.testDebug.ServerId.PROD
import com.taltato.searcher.features.testDebug.ServerId.TEST_1
import com.taltato.searcher.features.testDebug.ServerId.TEST_2
import com.taltato.searcher.features.testDebug.ServerId.TEST_3
import com.taltato.searcher.features.testDebug.ServerId.TEST_4
import com.taltato.searcher.features.testDebug.ServerId.TEST_5
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.copyToClipBoard

import de.palm.composestateevents.EventEffect

import coil.ImageLoader

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class DebugFragmentC : Fragment() {
    
    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is tied to this fragment.
     * The composables and the dialog callbacks all read and write the same instance.
     */
    val vm: DebugViewModel by viewModel()
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireContext()
        // The UI is a ComposeView built from the fragment's context rather than an inflated
        // layout. The view state is collected in a lifecycle-aware way, so each emission triggers
        // recomposition.
        val view = ComposeView(activity).apply {
            setContent {
                val viewState by vm.stateStream.collectAsStateLifecycleAware()
                AppComposeTheme(false) {
                    // The back arrow pops the navigation stack. The action slot has no icon and an
                    // empty click handler.
                    AppScaffold(
                        topBar = {
                            Toolbar(
                                screenTitle = stringResource(id = R.string.debug),
                                backImageVector = Icons.Default.ArrowBack,
                                actionImageVector = null,
                                onBackClick = { findNavController().navigateUp() },
                                onActionClick = {  },
                            )
                        },
                        content = {
                            DebugScreen(
                                modifier = Modifier.padding(
                                    top = it.calculateTopPadding(),
                                    bottom = it.calculateBottomPadding()),
                                viewState
                            )
                        },
                        {},
                    )
                }
            }
        }
        return view
    }
    
    @Composable
    fun DebugScreen(modifier: Modifier, viewState: DebugViewState) {
        
        // The loader and the dialog are exclusive: the dialog is considered only when not loading.
        // The Column below is composed in every case, so the loader or dialog is drawn alongside
        // the menu, not instead of it.
        if (viewState.isLoading) {
            Loader()
        } else if (viewState.dialogEvent != null) {
            // Only CHANGE_SERVER has a dialog here. Any other dialog type composes nothing.
            when (viewState.dialogEvent?.dialogType) {
                // The current server is passed in so the dialog can preselect its row.
                DialogType.CHANGE_SERVER -> ServerChangeDialog(vm.currentServerId)
                else -> {}
            }
        }
        // EventEffect shows the toast once per event and then calls onConsumed. That lets the view
        // model clear the event, so later recompositions don't show the same toast again.
        EventEffect(
            event = viewState.toastEvent,
            onConsumed = { vm.onConsumeToastEvent() },
        ) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        
        // The content scrolls vertically so all three cards stay reachable on short screens.
        // spacedBy puts 16 dp between the cards, because ContentSection emits them straight into
        // this Column.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .verticalScroll(state = rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            
            ContentSection(viewState)
        }
    }
    
    @Composable
    fun ContentSection(viewState: DebugViewState) {
        
        // Server card: a row that opens the server dialog and shows the current server's label,
        // followed by the active base URL.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Change server
                DebugMenuRow(
                    icon = Icons.Default.Cached,
                    text = "Szerver váltás",
                    onMenuClick = { vm.onServerChangeClicked() },
                    iconTint = getColor(R.attr.brandColor),
                    valueText = vm.currentServerId.text
                )
                // The base URL is read from SettingsManager during composition, not observed. It
                // shows whatever value was set when this card last recomposed.
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = SettingsManager.baseUrl,
                    color = getColor(R.attr.secondaryTextNew),
                )
            }
        }
        // Identity card: each row sends a value through the private copyToClipBoard, which logs it
        // and then copies it.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DebugMenuRow(
                    icon = Icons.Default.AccessibilityNew,
                    text = "Access token",
                    onMenuClick = { copyToClipBoard(vm.getAccessToken()) },
                    needCopy = true
                )
                // The push token arrives through a callback, so the copy happens only when
                // getPushToken invokes it, not at click time.
                DebugMenuRow(
                    icon = Icons.Default.Notifications,
                    text = "Push token",
                    onMenuClick = { vm.getPushToken { copyToClipBoard(it) } },
                    needCopy = true
                )
                DebugMenuRow(
                    icon = Icons.Default.Security,
                    text = "Client secret",
                    onMenuClick = { copyToClipBoard(SettingsManager.clientSecret) },
                    needCopy = true
                )
            
                // A missing user id is copied as the literal four-character string "null", not
                // skipped.
                DebugMenuRow(
                    icon = Icons.Default.AccountBox,
                    text = "Bp id",
                    onMenuClick = { copyToClipBoard(vm.sessionManager.userId ?: "null") },
                    needCopy = true
                )
                DebugMenuRow(
                    icon = Icons.Default.PhoneAndroid,
                    text = "Device id",
                    onMenuClick = { copyToClipBoard(SettingsManager.deviceId) },
                    needCopy = true
                )
            }
        }
        
        // Test-tools card: crash tests, a mocked HTTP 426 response, clearing the image cache and
        // restarting the rating flow.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew),
            elevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The "Crash teszt" row passes false and the "Non-fatal teszt" row passes true, so
                // the flag picks between the two test kinds.
                DebugMenuRow(
                    icon = Icons.Default.Warning,
                    text = "Crash teszt",
                    onMenuClick = { vm.crashTest(false) },
                )
                DebugMenuRow(
                    icon = Icons.Default.WarningAmber,
                    text = "Non-fatal teszt",
                    onMenuClick = { vm.crashTest(true) },
                )
                DebugMenuRow(
                    icon = Icons.Default.Upgrade,
                    text = "Force update teszt",
                    onMenuClick = { vm.mockedApiWith426() },
                )
                // A new coil ImageLoader is built on each click and its disk cache cleared if it
                // has one. The confirmation toast is shown even when diskCache is null.
                DebugMenuRow(
                    icon = Icons.Default.ImageNotSupported,
                    text = "Kép cache ürítés",
                    onMenuClick = {
                        ImageLoader(requireContext()).diskCache?.clear()
                        Toast.makeText(requireContext(), "Kép cache kiürítve", Toast.LENGTH_SHORT).show()
                    },
                )
                // The rating manager's state is reset first so the dialog can be shown again right
                // away, and the hosting activity is passed as the dialog's host.
                DebugMenuRow(
                    icon = Icons.Default.StarRate,
                    text = "Értékelési folyamat",
                    onMenuClick = {
                        vm.ratingManager.reset()
                        vm.ratingManager.showDialog(requireActivity())
                    },
                )
            }
        }
    }
    
    /**
     * Writes a Timber debug log before copying, so every copied value also appears in the debug
     * log.
     */
    private fun copyToClipBoard(value: String) {
        Timber.d(javaClass.simpleName, value)
        value.copyToClipBoard(requireContext(), value)
    }
    
    /**
     * Relaunches the app. It builds a main-activity intent for the package's launcher component,
     * starts it from the application context, and then ends the current process.
     */
    private fun shutDown() {
        val packageManager = Taltato.appContext.packageManager
        val intent = packageManager.getLaunchIntentForPackage(Taltato.appContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The !! throws if the package has no launch intent, so the restart depends on a launcher
        // activity existing.
        val mainIntent = Intent.makeMainActivity(intent!!.component)
        // Started from the application context, so it needs its own task
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Taltato.appContext.startActivity(mainIntent)
        // Exits the JVM at once with status 0. The start request was sent just before, so the next
        // launch runs in a fresh process that reads the new SettingsManager values.
        Runtime.getRuntime().exit(0)
    }
    
    @Composable
    fun ServerChangeDialog(currentServer: ServerId) {
        // A LinkedHashMap keeps insertion order, so keys and values iterate in the same order. A
        // dialog row index therefore maps straight back to its ServerId.
        val servers: LinkedHashMap<ServerId, String> = linkedMapOf(
            PROD to PROD.text,
            TEST_1 to TEST_1.text,
            TEST_2 to TEST_2.text,
            TEST_3 to TEST_3.text,
            TEST_4 to TEST_4.text,
            TEST_5 to TEST_5.text,
        )
        val serverIds = servers.keys
        val serverLabels = servers.values
        
        // indexOf gives the preselected row, for example TEST_2 gives 2. It returns -1 when the
        // current server is not among these six, and that -1 is passed on as defaultSelected.
        val selectedItemIndex: Int = servers.keys.indexOf(currentServer)
        
        // onSubmitButtonClick receives the chosen row index. For example, 3 indexes the ordered
        // keys and yields TEST_3, which is stored on the view model before logout.
        SingleSelectDialog(
            title = stringResource(R.string.change_server_process),
            subtitle = stringResource(R.string.change_server_description),
            optionsList = serverLabels.toList(),
            defaultSelected = selectedItemIndex,
            onSubmitButtonClick = {
                val server: ServerId = serverIds.toTypedArray()[it]
                vm.currentServerId = server
                vm.sessionManager.logout {
                    // Inside the logout callback, all four endpoint settings are set to the same
                    // server URL, so they are written only after logout has called back.
                    SettingsManager.run {
                        baseUrl = server.url
                        chatServiceUrl = server.url
                        moneyCheckUrl = server.url
                        authUrls = server.url
                    }
                    Toast.makeText(requireContext(), "Az app leáll...3,2,1", Toast.LENGTH_SHORT)
                        .show()
                    // The 800 ms delay on the main looper gives the toast time to appear before
                    // shutDown ends the process.
                    Handler(Looper.getMainLooper()).postDelayed({
                        shutDown()
                    }, 800)
                }
            },
            onDismissRequest = { vm.consumeDialog() },
        )
    }
}
