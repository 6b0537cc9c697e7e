package com.taltato.searcher.features.searchSaving

import androidx.lifecycle.viewModelScope
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.features.adObservers.domain.SubscribeAdObserverUseCase
import com.taltato.searcher.features.filter.processor.FilterProcessorHelper
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.SuccessResource
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchSavingViewModel(
    private val filterHelper: FilterProcessorHelper,
    private val subscribeAdObserverUseCase: SubscribeAdObserverUseCase
) : BaseViewModel() {
    var searchObject: SavedSearchObject? = null

    fun subscribeAdObserver(name: String?, notification: Boolean) {
        // An explicitly given name overrides the saved search's own name
        val obsName = if (!name.isNullOrEmpty()) name else searchObject?.name ?: ""
        viewModelScope.launch(Dispatchers.IO) {
            subscribeAdObserverUseCase.execute(
                obsName,
                filterHelper.urlProcessor.lastUrl,
                notification
            ).suspendOnSuccess {
                // Tracked only on success; the hifi flag mirrors the notification choice.
                trackSearchSave(notification)
                if(!SettingsManager.isOnBoardingShownAlready()){
                    // Uses postValue, not setValue, because this block runs on the IO dispatcher.
                    onceLiveEvent.postValue(SendNotificationEvent())
                }
                setViewState(SuccessResource(this.data, null))
            }.onError(ErrorBodyMapper) {
                // Falls back to a fixed message when the error body gives none.
                setViewState(ErrorResource(null, message?.getReadableErrorMessage() ?: "Kommunikációs hiba", 0))
            }
        }
    }

    private fun trackSearchSave(withHifi: Boolean) {
        gA4Tracking.logEvent(
            "save_search",
            TrackingParamBuilder().setHifi(withHifi).build()
        )
    }
}
