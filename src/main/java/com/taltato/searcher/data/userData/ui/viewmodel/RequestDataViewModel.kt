/*
 * Lets a screen change the user's name or first phone number. The public setters build a partial
 * UserInfo, and a private helper sends it through UpdateUserDataUseCase on an IO coroutine. On
 * success, the new value is also written to SessionManager so the stored session matches, and a
 * success state is posted. On either failure kind, the progress event is switched off and a
 * failure state carrying a message is posted. Results use postValue because the work runs off the
 * main thread.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.features.chat.ui.view.PhoneData
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.model.UserPhone
import com.taltato.searcher.util.ext.getFirstPhoneAsString
import com.taltato.searcher.util.ext.getFirstPhoneObject
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestDataViewModel constructor(
    val sessionManager: SessionManager,
    private val updateUserDataUseCase: UpdateUserDataUseCase,
) : BaseViewModel() {
    var phoneData: PhoneData? = null

    /**
     * The screen observes these two fields; each finished request posts one success or failure
     * state to the matching one.
     */
    var userNameState: MutableLiveData<UserNameState> = MutableLiveData()
    var userPhoneState: MutableLiveData<UserPhoneState> = MutableLiveData()

    private fun updateUserName(userData: UserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateUserData = updateUserDataUseCase.execute(userData)

            // The three ApiResponse kinds are checked in turn and at most one matches, so each
            // call posts at most one state.
            if (updateUserData is ApiResponse.Success) {
                sessionManager.setName(userData.familyName, userData.givenName)
                userNameState.postValue(SuccessfulNameUpdate)
            }

            if (updateUserData is ApiResponse.Failure.Error) {
                // Error is a failing server response; its body is converted with ErrorBodyMapper,
                // and any message is passed through getReadableErrorMessage.
                val error = updateUserData.map(ErrorBodyMapper)
                onceLiveEvent.postValue(ProgressLoadingEvent(false))
                userNameState.postValue(FailedNameUpdate(error.message?.getReadableErrorMessage()))
            }

            // Exception is a failure with no usable response; its own message is posted unchanged.
            if (updateUserData is ApiResponse.Failure.Exception) {
                onceLiveEvent.postValue(ProgressLoadingEvent(false))
                userNameState.postValue(FailedNameUpdate(updateUserData.message))
            }
        }
    }

    private fun updateUserPhone(userData: UserInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateUserData = updateUserDataUseCase.execute(userData)

            if (updateUserData is ApiResponse.Success) {
                sessionManager.setUserPhone(userData.getFirstPhoneAsString())
                userPhoneState.postValue(SuccessfulPhoneUpdate)
            }

            if (updateUserData is ApiResponse.Failure.Error) {
                val error = updateUserData.map(ErrorBodyMapper)
                onceLiveEvent.postValue(ProgressLoadingEvent(false))
                userPhoneState.postValue(FailedPhoneUpdate(error.message?.getReadableErrorMessage()))
            }

            if (updateUserData is ApiResponse.Failure.Exception) {
                onceLiveEvent.postValue(ProgressLoadingEvent(false))
                userPhoneState.postValue(FailedPhoneUpdate(updateUserData.message))
            }
        }
    }

    /**
     * Only the two name fields are set on a fresh UserInfo; every other field keeps its default.
     */
    fun setUserName(familyName: String, givenName: String) {
        with(UserInfo()) {
            this.familyName = familyName
            this.givenName = givenName
            updateUserName(this)
        }
    }

    /**
     * Starts from the stored user's phones and puts the new number at index 0. For example, [A, B]
     * becomes [new, B], and a null or empty list becomes [new].
     */
    fun setUserPhone(number: String) {
        with(UserInfo()) {
            this.phones = sessionManager.getUser()?.phones
            val list: ArrayList<UserPhone> = this.phones ?: arrayListOf()
            // The new number replaces the first phone entry
            if (list.size >= 1) list.removeAt(0)
            list.add(
                0,
                UserPhone(sessionManager.getUser()?.getFirstPhoneObject(), number)
            )
            this.phones = list
            updateUserPhone(this)
        }
    }

    companion object {
        const val NAME_REQUEST = "name_request"
        const val PHONE_REQUEST = "phone_request"
    }

    var whichScreen = NAME_REQUEST
}
