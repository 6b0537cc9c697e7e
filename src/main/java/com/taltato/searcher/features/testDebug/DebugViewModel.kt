/*
 * Backs a debug screen by holding one immutable DebugViewState in a StateFlow and swapping the
 * whole state through copy, so each action emits exactly one new state to collectors. Dialog and
 * toast events are set here, and the UI must clear them through consumeDialog and
 * onConsumeToastEvent once shown. It also reads session and push tokens with placeholder
 * fallbacks, sends Crashlytics test reports, and maps the configured base URL to a ServerId.
 */
package com.taltato.searcher.features.testDebug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.network.AppUpgradeService
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.getPushToken
import com.skydoves.sandwich.ApiResponse

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugViewModel(
    val sessionManager: SessionManager,
    val ratingManager: RatingManager,
    private val appUpgradeService: AppUpgradeService
) : ViewModel() {
    private val _stateStream: MutableStateFlow<DebugViewState> = MutableStateFlow(DebugViewState())
    val stateStream: StateFlow<DebugViewState> = _stateStream.asStateFlow()
    /**
     * Reads and writes of this property go straight through _stateStream, so every assignment
     * reaches collectors of stateStream.
     */
    private var state
        get() = _stateStream.value
        set(newState) {
            _stateStream.update { newState }
        }

    /**
     * Computed once in init from SettingsManager.baseUrl; nothing in this class recomputes it
     * afterwards.
     */
    var currentServerId: ServerId

    init {
        currentServerId = getCurrentServerIdByUrl(SettingsManager.baseUrl)
    }

    fun mockedApiWith426() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = appUpgradeService.getAppUpgrade()

            when (response) {
                is ApiResponse.Success -> {
                }
                is ApiResponse.Failure.Error -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns the placeholder "noAccToken" when there is no access token, so callers always get a
     * non-null String.
     */
    fun getAccessToken() = (sessionManager.accessToken ?: "noAccToken")

    /**
     * Result arrives through the callback rather than a return value; a null token is passed on as
     * "noToken".
     */
    fun getPushToken(body: (String) -> Unit) = FirebaseMessaging.getInstance().getPushToken {
        body(it ?: "noToken")
    }

    fun onServerChangeClicked() {
        // The dialog event stays in state until consumeDialog sets it back to null.
        state = state.copy(dialogEvent = DialogEvent(DialogType.CHANGE_SERVER))
    }

    fun crashTest(isNonFatal: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!isNonFatal) {
                // Thrown inside a viewModelScope coroutine with no exception handler, so it goes
                // uncaught and crashes the app, which Crashlytics records as a fatal crash.
                throw RuntimeException("Firebase Test Crash")
            } else {
                FirebaseCrashlytics.getInstance().recordException(Throwable("Firebase Test Non-Fatal"))
                // The state write for the toast runs on the main thread after the report is
                // recorded on IO.
                withContext(Dispatchers.Main) {
                    state = state.copy(toastEvent = triggered("Non-fatal rögzítve"))
                }
            }
        }
    }

    fun consumeDialog() {
        viewModelScope.launch {
            state = state.copy(dialogEvent = null)
        }
    }

    fun onConsumeToastEvent() {
        // Resetting to consumed stops the same toast from showing again when the UI collects the
        // state again.
        state = state.copy(toastEvent = consumed())
    }

    // Unknown URLs fall back to the production server.
    private fun getCurrentServerIdByUrl(url: String): ServerId =
        when (url) {
            // Matching is exact string equality, so a URL that differs only by a trailing slash
            // matches none of these and maps to PROD.
            ServerId.TEST_1.url -> ServerId.TEST_1
            ServerId.TEST_2.url -> ServerId.TEST_2
            ServerId.TEST_3.url -> ServerId.TEST_3
            ServerId.TEST_4.url -> ServerId.TEST_4
            ServerId.TEST_5.url -> ServerId.TEST_5
            else -> ServerId.PROD
        }
}
