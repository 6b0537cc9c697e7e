/*
 * Keeps the authentication screen's state in a StateFlow and passes login, registration and
 * auth-result handling to SessionManager, logging GA4 events along the way. The start methods
 * launch a coroutine that first logs an auth_popup click and then asks SessionManager to begin
 * auth. The callback they pass writes a dialog event into the state. The UI observes stateStream
 * and calls consumeError or consumeDialog once it has handled an event. cancel records a close
 * event and marks login as skipped.
 */
package com.taltato.searcher.features.authentication.ui.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.AuthType
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.search.ui.OpenStoreDialogEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel(
    private val sessionManager: SessionManager,
    private val gA4Tracking: GA4Tracking,
) : ViewModel() {
    private val _stateStream = MutableStateFlow(AuthViewState())
    /**
     * Read-only view. All writes go through _stateStream.
     */
    val stateStream: StateFlow<AuthViewState> = _stateStream.asStateFlow()

    internal val state: AuthViewState
        get() = _stateStream.value

    /**
     * Replaces the whole state and ignores the current value, so any field changed concurrently
     * through copy-based updates is overwritten.
     */
    internal fun setState(newState: AuthViewState) {
        _stateStream.update { newState }
    }

    fun startLoginProcess(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        from: String?,
    ) {
        // Runs on Dispatchers.IO, so both the tracking call and startAuthProcess happen off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            trackAuthPopupEvent("click", from, "login")
            sessionManager.startAuthProcess(launcher, AuthType.LOGIN, from) {
                // Only the flag differs between the two callbacks: the login path posts
                // OpenStoreDialogEvent(true) and the register path posts false.
                _stateStream.update { it.copy(dialogEvent = OpenStoreDialogEvent(true)) }
            }
        }
    }

    fun startRegisterProcess(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        from: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            trackAuthPopupEvent("click", from, "sign_up")
            sessionManager.startAuthProcess(launcher, AuthType.REGISTER, from) {
                _stateStream.update { it.copy(dialogEvent = OpenStoreDialogEvent(false)) }
            }
        }
    }

    fun handleAuthResponse(
        intent: Intent,
        activity: Activity,
        onAuthCompletion: () -> Unit,
    ) {
        // Unlike the start methods, this runs synchronously on the caller's thread.
        sessionManager.handleAuthResponse(intent, activity, onAuthCompletion)
    }

    fun cancel(from: String?) {
        // A null from skips both the close tracking and setLoginSkipped.
        from?.let {
            trackingCancel(from)
            SettingsManager.setLoginSkipped()
        }
    }

    fun logScreen() {
        gA4Tracking.logScreenView("login")
    }

    fun trackLoginEvent(from: String?) {
        gA4Tracking.logEvent(
            "login",
            TrackingParamBuilder()
                .setFrom(from)
                .build(),
        )
    }

    /**
     * button defaults to null; for example, trackingCancel sends action "close" with no button.
     */
    fun trackAuthPopupEvent(
        action: String,
        from: String?,
        button: String? = null,
    ) {
        gA4Tracking.logEvent(
            "auth_popup",
            TrackingParamBuilder()
                .setAction(action)
                .setFrom(from)
                .setButton(button)
                .build(),
        )
    }

    private fun trackingCancel(from: String) {
        trackAuthPopupEvent(action = "close", from)
    }

    /**
     * Clearing the event after the UI handles it keeps the StateFlow's retained value from
     * delivering it again.
     */
    fun consumeError() {
        _stateStream.update { it.copy(errorEvent = null) }
    }

    fun consumeDialog() {
        _stateStream.update { it.copy(dialogEvent = null) }
    }
}
