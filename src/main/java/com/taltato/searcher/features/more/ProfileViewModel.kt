/*
 * Backs the profile screen: it keeps one ProfileViewState in a StateFlow and publishes every
 * change as a copy of the current value with some fields replaced. Loading the profile, saving
 * names or phone numbers and deleting the account each call a use case in a coroutine on
 * Dispatchers.IO. The sandwich callbacks then turn a success into new data, and turn an error body
 * into readable text via ErrorBodyMapper, stored in a per-field error or an ErrorEvent. Dialogs,
 * errors and toast messages stay in state until the UI calls the matching consume method.
 */
package com.taltato.searcher.features.more

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.data.userData.domain.DeleteUserUseCase
import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.model.UserPhone
import com.taltato.searcher.push.EventHolder
import com.taltato.searcher.push.PushEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.util.ext.getFirstPhoneObject
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.taltato.searcher.util.ext.getSecondPhoneObject
import com.taltato.searcher.util.ext.getThirdPhoneObject
import com.skydoves.sandwich.map
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    val sessionManager: SessionManager,
    private val updateUserDataUseCase: UpdateUserDataUseCase,
    private val deleteUserUseCase: DeleteUserUseCase,
    private val fetchUserUseCase: FetchUserUseCase,
    val gA4Tracking: GA4Tracking
) : ViewModel() {

    /**
     * The only writable copy of the screen state; the UI observes it through stateStream.
     */
    private val _stateStream = MutableStateFlow(ProfileViewState())
    val stateStream: StateFlow<ProfileViewState> = _stateStream.asStateFlow()
    /**
     * Always reads the latest published value, so each setState builds on whatever the previous
     * update left behind.
     */
    private val state: ProfileViewState
        get() = _stateStream.value

    /**
     * Held apart from the state: set by fetchProfile, cleared by onLogout, and read by
     * updateUserPhone for the existing phone objects.
     */
    var userData: UserInfo? = null

    private fun setState(newState: ProfileViewState) {
        _stateStream.value = newState
    }

    fun fetchProfile() {
        // Loading is flagged before the coroutine starts, so the UI can react at once.
        setState(state.copy(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            val apiResponse = fetchUserUseCase.execute()
            // A successful reload clears every field error and any pending error event, so old
            // validation messages disappear.
            apiResponse.onSuccess {
                userData = data
                setState(
                    state.copy(
                        userData = userData,
                        isLoading = false,
                        errorEvent = null,
                        familyNameError = null,
                        givenNameError = null,
                        firstPhoneError = null,
                        secondPhoneError = null,
                        thirdPhoneError = null
                    )
                )
            }
            apiResponse.onError {
                // If the mapped body has no message, the ErrorEvent carries null.
                val message = map(ErrorBodyMapper).message
                setState(state.copy(isLoading = false, errorEvent = ErrorEvent(message?.getReadableErrorMessage())))
            }
            apiResponse.onException {
                // A thrown exception gives an ErrorEvent with no text at all.
                setState(state.copy(isLoading = false, errorEvent = ErrorEvent(null)))
            }
        }
    }

    fun showExitDialog(){
        setState(state.copy(dialogEvent = DialogEvent(DialogType.EXIT)))
    }

    fun showRemoveAccountDialog(){
        setState(state.copy(dialogEvent = DialogEvent(DialogType.REMOVE_ACCOUNT)))
    }

    /**
     * Clearing the dialog removes it from state, so it is not shown again when the state is
     * re-collected.
     */
    fun consumeDialog() {
        viewModelScope.launch {
            setState(state.copy(dialogEvent = null))
        }
    }

    fun consumeError() {
        setState(state.copy(errorEvent = null))
    }

    /**
     * Marks the toast event consumed so the same "Elmentve" or delete message is not shown twice.
     */
    fun onConsumeToastEvent() {
        setState(state.copy(message = consumed()))
    }

    /**
     * On success the session manager gets the new names; an error is shown under the given-name
     * field, whichever name caused it.
     */
    fun updateName(user: UserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val apiResponse = updateUserDataUseCase.execute(user)
            apiResponse.onSuccess {
                sessionManager.setName(user.familyName, user.givenName)
                setState(
                    state.copy(
                        familyNameError = null,
                        givenNameError = null,
                        message = triggered("Elmentve")
                    )
                )
            }
            apiResponse.onError {
                val readableError = map(ErrorBodyMapper).message
                setState(state.copy(givenNameError = readableError?.getReadableErrorMessage()))
            }
        }
    }

    /**
     * Sends a UserInfo already prepared by the public overload and routes the result to the edited
     * field.
     */
    private fun updateUserPhone(user: UserInfo, whichDataField: DataField) {
        viewModelScope.launch(Dispatchers.IO) {
            val apiResponse = updateUserDataUseCase.execute(user)
            apiResponse.onSuccess {
                // Writes the saved list into the current state's userData object in place; the
                // copy below then publishes it with cleared phone errors.
                state.userData?.phones = user.phones
                setState(
                    state.copy(
                        firstPhoneError = null,
                        secondPhoneError = null,
                        thirdPhoneError = null,
                        message = triggered("Elmentve")
                    )
                )
                // Only the first phone number is mirrored into the session manager.
                if (whichDataField is FirstPhoneField) {
                    val firstPhone = user.getFirstPhoneObject()
                    sessionManager.setUserPhone(firstPhone?.phone)
                }
            }
            apiResponse.onError {
                val errorBody = map(ErrorBodyMapper)
                val readableError = errorBody.message?.getReadableErrorMessage()
                // The server error goes only to the field that was edited; the other phone errors
                // keep their values.
                when (whichDataField) {
                    is FirstPhoneField -> {
                        setState(state.copy(firstPhoneError = readableError))
                    }
                    is SecondPhoneField -> {
                        setState(state.copy(secondPhoneError = readableError))
                    }
                    is ThirdPhoneField -> {
                        setState(state.copy(thirdPhoneError = readableError))
                    }
                }
            }
        }
    }

    fun setFamilyNameError(error: String?) {
        setState(state.copy(familyNameError = error))
    }

    fun setGivenNameError(error: String?) {
        setState(state.copy(givenNameError = error))
    }

    /**
     * Used for local validation; passing null clears that field's error.
     */
    fun setPhoneValidationError(whichDataField: DataField, error: String?) {
        when (whichDataField) {
            is FirstPhoneField -> {
                setState(state.copy(firstPhoneError = error))
            }
            is SecondPhoneField -> {
                setState(state.copy(secondPhoneError = error))
            }
            is ThirdPhoneField -> {
                setState(state.copy(thirdPhoneError = error))
            }
        }
    }

    /**
     * The activity must be a TaltatoActivity, or the cast throws; on success the message is set
     * before logout starts.
     */
    fun removeUser(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            val apiResponse = deleteUserUseCase.execute()
            apiResponse.onSuccess {
                setState(state.copy(message = triggered("Sikeres profil törlés")))
                (activity as TaltatoActivity).startLogoutProcess()
            }
        }
    }

    fun updateUserPhone(phone: String, whichDataField: DataField) {
        // A copy of the list, so the shown profile changes only when the server accepts the save.
        val updatedUserData = UserInfo().apply {
            phones = state.userData?.phones?.let { ArrayList(it) }
        }
        // If state had no phones, a new empty list is used and assigned back below.
        var phones = updatedUserData.phones ?: ArrayList()
        if (whichDataField is FirstPhoneField) {
            // Replaces slot 0 if present, else inserts; for example [A, B] becomes [new, B].
            if (phones.size >= 1) {
                phones.removeAt(0)
            }
            // The existing phone object from userData, or null when there is none, is paired with
            // the new number.
            phones.add(0, UserPhone(userData?.getFirstPhoneObject(), phone))
        } else if (whichDataField is SecondPhoneField) {
            // With [A, B] the second slot is replaced giving [A, new]; with [A] the number is
            // appended giving [A, new]. It needs at least one entry present.
            if (phones.size >= 2) {
                phones.removeAt(1)
            }
            phones.add(1, UserPhone(userData?.getSecondPhoneObject(), phone))
        } else if (whichDataField is ThirdPhoneField) {
            // Only a full three-entry list loses its third item; with [A, B] the number is
            // appended giving [A, B, new].
            if (phones.size == 3) {
                phones.removeAt(2)
            }
            phones.add(2, UserPhone(userData?.getThirdPhoneObject(), phone))
        }
        // Needed when phones was null, since the fallback list is not yet attached to
        // updatedUserData.
        updatedUserData.phones = phones
        updateUserPhone(updatedUserData, whichDataField)
    }

    /**
     * Returns to a fresh default state so nothing from the previous user stays on screen.
     */
    fun onLogout() {
        userData = null
        setState(ProfileViewState())
    }

    /**
     * Builds a multi-line debug text from the SettingsManager endpoints, a fixed version and build
     * number, and the git branch string resource.
     */
    fun getDebugText(context: Context): String {
        return String.format(
            "api: %s\nchat-api: %s\nmoneycheck: %s\nv%s - (%s)\nbranch: %s \nKeyCloak:\nauth: %s\nreg: %s\nlogout: %s\ntoken exchange: %s\n\nuser info: %s",
            SettingsManager.baseUrl + "/v1/",
            SettingsManager.chatServiceUrl,
            SettingsManager.moneyCheckUrl,
            "3.2.5",
            203,
            context.getString(R.string.gitBranch),
            SettingsManager.authUrl,
            SettingsManager.regUrl,
            SettingsManager.logoutUrl,
            SettingsManager.tokenExchangeUrl,
            SettingsManager.userInfoUrl
        )
    }

    fun loggedIn(): Boolean {
        return sessionManager.isLoggedIn()
    }

    fun isOffice(): Boolean {
        return sessionManager.isOffice()
    }

    /**
     * A null value also posts EventHolder(0, -1) to PushEvent.noti; the badge flag is stored in
     * state in every case, null included.
     */
    fun setMessageNotificationBadge(hasNotification: Boolean?) {
        if (hasNotification == null) {
            PushEvent.noti.postValue(EventHolder(0, -1))
        }
        setState(state.copy(hasMessageNotification = hasNotification))
    }
}
