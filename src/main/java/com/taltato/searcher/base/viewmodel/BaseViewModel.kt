/*
 * Shared base for screen view models: it pulls config, ad-id and tracking services from Koin and
 * exposes an app-ready flag, a posted state resource and one-shot events. Config sync hands this
 * view model to the repository as its callback, so configIsReady later flips isAppReady to true.
 * All work is launched in viewModelScope and is cancelled when the view model is cleared.
 */
package com.taltato.searcher.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.config.service.repository.ConfigRepository
import com.taltato.searcher.config.service.repository.ConfigStateCallback
import com.taltato.searcher.features.adverticum.domain.GetAdverticumIdUseCase
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.arch.OnceLiveEvent
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.network.Resource
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseViewModel : ViewModel(), LifecycleObserver, ConfigStateCallback, KoinComponent {
    private val configRepository: ConfigRepository by inject()
    private val getAdverticumIdUseCase: GetAdverticumIdUseCase by inject()
    val gA4Tracking: GA4Tracking by inject()
    val onceLiveEvent: OnceLiveEvent<SingleEvent> = OnceLiveEvent()

    val isAppReady = MutableLiveData(false)

    private val _state = MutableLiveData<Resource<*>>()
    val stateResource: LiveData<Resource<*>> = _state

    /**
     * These hooks fire only if a lifecycle owner adds this object as an observer; they are empty
     * so subclasses override just the ones they need.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    open fun onStart() {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    /**
     * The getter throws until a posted state has been applied, because _state starts empty; the
     * setter posts asynchronously, so a read right after a write can still return the old value.
     */
    protected var viewState: Resource<*>
        get() = _state.value!!
        set(value) {
            _state.postValue(value)
        }

    fun trackEvent(eventName: String, actionValue: String, discriminatorValue: String? = null) {
        gA4Tracking.logEvent(
            eventName,
            TrackingParamBuilder().setAction(actionValue).setDiscriminator(discriminatorValue).build()
        )
    }

    fun syncConfigs() {
        viewModelScope.launch {
            // Passing this as the ConfigStateCallback is what routes readiness back to
            // configIsReady.
            configRepository.syncConfigs(this@BaseViewModel)
        }
    }

    fun applyRemoteConfig() {
        viewModelScope.launch {
            configRepository.applyRemoteConfig()
        }
    }

    fun initAdverticum() {
        // A non-success response is ignored, so any stored id stays unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            // Set advertisementIdentifier
            val response: ApiResponse<String> = getAdverticumIdUseCase.execute()
            if (response is ApiResponse.Success) {
                SettingsManager.setAdverticumId(response.data)
            }
        }
    }

    override fun configIsReady() {
        // postValue is used because it may be called from any thread.
        isAppReady.postValue(true)
    }
}
