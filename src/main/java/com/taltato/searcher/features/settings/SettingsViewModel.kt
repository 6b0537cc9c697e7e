/*
 * Holds the settings screen's view state in a StateFlow and logs settings events through
 * GA4Tracking. The logout dialog follows a fixed cycle: showLogoutDialog puts a LOGOUT DialogEvent
 * into the state, then consumeDialog sets it back to null.
 */
package com.taltato.searcher.features.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    val sessionManager: SessionManager,
    val gA4Tracking: GA4Tracking
) : ViewModel() {

    private val _stateStream = MutableStateFlow(SettingsViewState())

    val stateStream = _stateStream.asStateFlow()

    private val state get() = _stateStream.value

    /**
     * Replaces the whole state. Callers build newState by copying the current state, so fields
     * they do not touch carry over.
     */
    private fun setState(newState: SettingsViewState) = _stateStream.update { newState }

    /**
     * Logs a dark_mode event whose type parameter is the given value.
     */
    fun trackDarkMode(typeValue: String) = gA4Tracking.logEvent(
        "dark_mode",
        TrackingParamBuilder()
            .setType(typeValue)
            .build()
    )

    fun trackNotificationSwitch(actionValue: String) = gA4Tracking.logEvent(
        "notification_settings",
        TrackingParamBuilder()
            .setAction(actionValue)
            .build()
    )

    fun showLogoutDialog() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.LOGOUT)))
    }

    fun consumeDialog() {
        viewModelScope.launch {
            setState(state.copy(dialogEvent = null))
        }
    }


}
