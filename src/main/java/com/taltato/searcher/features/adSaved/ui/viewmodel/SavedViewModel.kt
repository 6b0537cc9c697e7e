/*
 * Backs a screen with two lists: the user's saved ads, loaded page by page through a ComposePager,
 * and the user's saved searches (ad observers), split by their push flag. Each list lives in its
 * own MutableStateFlow that is exposed read-only, and the private savedAdsState and
 * savedSearchesState properties read and replace those snapshots. Actions call the ad or observer
 * use cases off the main thread. On success they rebuild the affected list from copies, set a
 * one-shot toast or dialog event and log a GA4 event, and the UI later clears each event through
 * the matching consume method.
 */
package com.taltato.searcher.features.adSaved.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.event.SearchEvent
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adObservers.domain.ChangeAdObserverUseCase
import com.taltato.searcher.features.adObservers.domain.FetchAdObserversUseCase
import com.taltato.searcher.features.adSaved.domain.FetchSavedAdsUseCase
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.FilterReverseProcessor
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.features.search.ui.CommentDialogEvent
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.search.ui.NameDialogEvent
import com.taltato.searcher.features.search.ui.RatingDialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.network.error.ErrorBodyModel
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope so that the bare launch calls in fetchContent use the context defined
 * below, while the other actions launch on viewModelScope with Dispatchers.IO given explicitly.
 */
class SavedViewModel(
  val sessionManager: SessionManager,
  val ratingManager: RatingManager,
  val gA4Tracking: GA4Tracking,
  private val reverseProcessor: FilterReverseProcessor,
  private val filterProcessor: FilterProcessor,
  private val searchUrlProcessor: SearchUrlProcessor,
  private val adUseCases: AdUseCases,
  private val fetchSavedAdsUseCase: FetchSavedAdsUseCase,
  private val fetchAdObserversUseCase: FetchAdObserversUseCase,
  private val changeAdObserverUseCase: ChangeAdObserverUseCase
) : ViewModel(), CoroutineScope {

  /**
   * This scope shares the Job of viewModelScope, so coroutines launched through it are cancelled
   * when the ViewModel is cleared.
   */
  override val coroutineContext: CoroutineContext
    get() = viewModelScope.coroutineContext + Dispatchers.IO


  /**
   * Snapshot for the saved-ads list: items, current page, both loading flags, endReached,
   * totalFound and the one-shot toast, error and dialog events.
   */
  private val _savedAdsStateStream: MutableStateFlow<SavedAdsViewState> = MutableStateFlow(
      SavedAdsViewState()
  )
  val savedAdsStateStream: StateFlow<SavedAdsViewState> = _savedAdsStateStream.asStateFlow()

  private val _savedSearchesStateStream: MutableStateFlow<SavedSearchesViewState> = MutableStateFlow(
      SavedSearchesViewState()
  )
  val savedSearchesStateStream: StateFlow<SavedSearchesViewState> = _savedSearchesStateStream.asStateFlow()

  /**
   * The setter ignores the value passed into update, so every write replaces the whole snapshot
   * with one the caller built, usually a copy of the getter's value.
   */
  private var savedAdsState: SavedAdsViewState
    get() = _savedAdsStateStream.value
    set(value) {
      _savedAdsStateStream.update { return@update value }
    }
  private var savedSearchesState: SavedSearchesViewState
    get() = _savedSearchesStateStream.value
    set(value) {
      _savedSearchesStateStream.update {
        return@update value
      }
    }

  /**
   * Both loads start in parallel, so neither list waits for the other.
   */
  fun fetchContent() {
    launch {
      initSavedAds()
    }
    launch {
      initSavedSearches()
    }
  }

  /**
   * Saved ads go through the same path as later pages: onLoadNextData checks endReached and then
   * asks the pager for its current key, starting from initialKey 1.
   */
  private fun initSavedAds() {
    onLoadNextData()
  }

  /**
   * Only page 1 of the observers is requested here, and isLoading is raised before the call so the
   * UI shows a loader.
   */
  private suspend fun initSavedSearches() {
    savedSearchesState = savedSearchesState.copy(isLoading = true)
    val searchResult = fetchAdObserversUseCase.execute(1)
    if (searchResult is ApiResponse.Success) {
      // Observers with push set end up in adObservers and the others in savedSearches, the same
      // split that changeSubscription, remove and modifyName use when they pick a list. For
      // example, [A(push=true), B(push=false)] gives adObservers=[A] and savedSearches=[B]. A null
      // pagingData or list gives two empty lists.
      val savedSearches: MutableList<AdObserver> =
        searchResult.data.pagingData?.list?.filter { it.push }?.toMutableList() ?: mutableListOf()
      val adObservers: MutableList<AdObserver> =
        searchResult.data.pagingData?.list?.filter { !it.push }?.toMutableList() ?: mutableListOf()
      savedSearchesState = savedSearchesState.copy(
          isLoading = false,
          savedSearches = adObservers,
          adObservers = savedSearches,
      )
    }
    // Failure.Error carries an error response body, which ErrorBodyMapper turns into a model whose
    // message becomes the readable error text. Failure.Exception below has no response and uses
    // the exception's message. Both branches clear isLoading.
    if (searchResult is ApiResponse.Failure.Error) {
      val error: ErrorBodyModel = searchResult.map(ErrorBodyMapper)
      savedSearchesState = savedSearchesState.copy(
          isLoading = false,
          errorEvent = ErrorEvent(errorMessage = error.message?.getReadableErrorMessage())
      )
    }
    if (searchResult is ApiResponse.Failure.Exception) {
      savedSearchesState = savedSearchesState.copy(
          isLoading = false,
          errorEvent = ErrorEvent(errorMessage = searchResult.message)
      )
    }
  }

  /**
   * The pager asks fetchSavedAdsUseCase for a page number and takes the next key as the stored
   * page plus one. onError stops both loaders and sets errorEvent. onSuccess appends the page,
   * stores nextKey as page and sets endReached once nextKey exceeds data.pages: with pages=3,
   * nextKey=4 ends paging and nextKey=3 does not. distinctBy removes duplicate ids only within the
   * incoming page.
   */
  private val pager = ComposePager(
      initialKey = 1,
      // The first page drives the main loader, later pages the next-page loader
      onLoadUpdated = { isLoading ->
        _savedAdsStateStream.update { state ->
          if (state.page == 1) {
            // While the stored page is 1, the loading flag drives the full-screen loader.
            state.copy(isLoading = isLoading, isNextLoading = false)
          } else {
            // For any other page the next-page loader is driven instead, so the items already
            // loaded stay visible.
            state.copy(isLoading = false, isNextLoading = isLoading)
          }
        }
      },
      onRequest = { page ->
        fetchSavedAdsUseCase.execute(page)
      },
      onGetNextKey = {
        savedAdsState.page + 1
      },
      onError = {
        savedAdsState = savedAdsState.copy(
            isLoading = false,
            errorEvent = ErrorEvent(it),
            isNextLoading = false
        )
      },
      onSuccess = { data, nextKey ->
        _savedAdsStateStream.update { state ->
          state.copy(
              isLoading = false,
              savedAds = (state.savedAds.orEmpty() + data.data.distinctBy { it.id }).toMutableList(),
              errorEvent = null,
              endReached = nextKey > data.pages,
              page = nextKey,
              isNextLoading = false,
              totalFound = data.totalFound
          )
        }
      }
  )

  /**
   * Content loads at construction only for a logged-in session. Otherwise both snapshots keep
   * their defaults until fetchContent is called.
   */
  init {
    if (sessionManager.isLoggedIn()) {
      fetchContent()
    }
  }

  /**
   * endReached is read inside the coroutine right before the pager is asked, so a call made after
   * the last page arrived does nothing.
   */
  fun onLoadNextData() {
    viewModelScope.launch(Dispatchers.IO) {
      if (savedAdsState.endReached.not()) {
        pager.onLoadNextData()
      }
    }
  }

  /**
   * The list changes only after the server confirms the unsave.
   */
  fun unSaveAd(adId: Long) {
    viewModelScope.launch(Dispatchers.IO) {
      val response = adUseCases.unSaveAd(adId)
      if (response is ApiResponse.Success) {
        trackAdUnsaving(adId.toString())
        // The ad is removed from a copy of the current list, and the state is replaced atomically.
        _savedAdsStateStream.update { state ->
          val adToDelete = state.savedAds?.find { it.id == adId }
          // If no ad has that id, adToDelete is null and the copied list is left unchanged, but
          // the confirmation toast is still triggered.
          state.copy(
              savedAds = state.savedAds?.toMutableList()?.apply { remove(adToDelete) },
              toast = triggered("Mentés törölve")
          )
        }
      }
      // Only an error response shows the failure toast, and a Failure.Exception changes no state.
      if (response is ApiResponse.Failure.Error) {
        savedAdsState = savedAdsState.copy(toast = triggered("Sikertelen törlés"))
      }
    }
  }

  /**
   * The comment is written onto the given AdModel object before the request, so anything holding
   * that object shows it at once. The flow does not emit for this change, because the object is
   * changed in place.
   */
  fun saveComment(ad: AdModel?, c: String) {
    if (ad != null) {
      val oldComment = ad.comment
      ad.comment = c
      viewModelScope.launch(Dispatchers.IO) {
        val response = adUseCases.addCommentToAd(ad.id, c)
        if (response is ApiResponse.Success) {
          trackComment(ad.id.toString())
          // A confirmed comment also queues the rating dialog along with the toast.
          savedAdsState = savedAdsState.copy(
              ratingDialogEvent = RatingDialogEvent(ratingManager),
              toast = triggered("Megjegyzés hozzáadva")
          )
        }
        // Any failure, error or exception, puts the earlier comment back on the same object.
        if (response is ApiResponse.Failure) {
          ad.comment = oldComment
        }
      }
    }
  }

  /**
   * The push flag is flipped on the object first, and that new value is sent to the server. On
   * success the observer moves between lists. For example, X in savedSearches with push false
   * becomes true, so adObservers gets all of its old entries plus X at the end, and savedSearches
   * keeps everything except X.
   */
  fun changeSubscription(observer: AdObserver?) {
    if (observer != null) {
      observer.push = !observer.push
      viewModelScope.launch(Dispatchers.IO) {
        val response = changeAdObserverUseCase.changeSubscription(observer.id, observer.push)
        if (response is ApiResponse.Success) {
          trackSaveSearchChange(observer)
          // Both lists are rebuilt from copies, so the old snapshot's lists are never mutated and
          // the new state differs by reference.
          val newSaved = mutableListOf<AdObserver>()
          val newSubscribed = mutableListOf<AdObserver>()
          if (observer.push) {
            savedSearchesState.adObservers.forEach {
              newSubscribed.add(it.copy())
            }
            savedSearchesState.savedSearches.forEach {
              if (it.id != observer.id) {
                newSaved.add(it.copy())
              } else {
                newSubscribed.add(it.copy())
              }
            }
          } else {
            savedSearchesState.savedSearches.forEach {
              newSaved.add(it.copy())
            }
            savedSearchesState.adObservers.forEach {
              if (it.id != observer.id) {
                newSubscribed.add(it.copy())
              } else {
                newSaved.add(it.copy())
              }
            }
          }
          savedSearchesState = savedSearchesState.copy(
              savedSearches = newSaved,
              adObservers = newSubscribed,
              toast = triggered(if (observer.push) "Hirdetésfigyelő aktiválva" else "Hirdetésfigyelő inaktiválva"),
              ratingDialogEvent = if (observer.push) RatingDialogEvent(ratingManager) else null
          )
        }
        // Any failure flips push back, which restores the object to its state before the call.
        if (response is ApiResponse.Failure) {
          observer.push = !observer.push
        }
        // Only an error response raises errorEvent, and an exception is reverted silently.
        if (response is ApiResponse.Failure.Error) {
          val error: ErrorBodyModel = response.map(ErrorBodyMapper)
          savedSearchesState = savedSearchesState.copy(
              errorEvent = ErrorEvent(errorMessage = error.message?.getReadableErrorMessage())
          )
        }
      }
    }
  }

  /**
   * The push flag picks which list to filter by id. The item is removed only after the server
   * confirms the inactivation, and any other entry with the same id is dropped too.
   */
  fun remove(savedSearch: AdObserver) {
    viewModelScope.launch(Dispatchers.IO) {
      val response = changeAdObserverUseCase.inactivateAdObserver(savedSearch.id)
      if (response is ApiResponse.Success) {
        trackSaveSearchAction("delete")
        val newList = mutableListOf<AdObserver>()
        if (savedSearch.push) {
          savedSearchesState.adObservers.forEach {
            if (it.id != savedSearch.id) {
              newList.add(it.copy())
            }
          }
          savedSearchesState = savedSearchesState.copy(
              adObservers = newList, toast = triggered("Keresés törölve")
          )
        } else {
          savedSearchesState.savedSearches.forEach {
            if (it.id != savedSearch.id) {
              newList.add(it.copy())
            }
          }
          savedSearchesState = savedSearchesState.copy(
              savedSearches = newList, toast = triggered("Keresés törölve")
          )
        }
      }
      if (response is ApiResponse.Failure.Error) {
        val error: ErrorBodyModel = response.map(ErrorBodyMapper)
        savedSearchesState = savedSearchesState.copy(
            errorEvent = ErrorEvent(errorMessage = error.message?.getReadableErrorMessage())
        )
      }
    }
  }

  fun modifyName(savedSearch: AdObserver, newName: String) {
    viewModelScope.launch(Dispatchers.IO) {
      // The request gets a copy carrying the new name, so the passed observer keeps its old name.
      // If the request fails, the list is left as it was.
      val response = changeAdObserverUseCase.modifyName(savedSearch.copy(_name = newName))
      if (response is ApiResponse.Success) {
        trackSaveSearchAction("change_name")
        val newList = mutableListOf<AdObserver>()
        // The push flag picks the list to rebuild, and every entry is copied with only the
        // matching id renamed.
        if (savedSearch.push) {
          savedSearchesState.adObservers.forEach {
            if (it.id == savedSearch.id) {
              newList.add(it.copy(_name = newName))
            } else {
              newList.add(it.copy())
            }
          }
          savedSearchesState = savedSearchesState.copy(
              adObservers = newList,
              toast = triggered("Sikeres név módosítás"),
              ratingDialogEvent = RatingDialogEvent(ratingManager)
          )
        } else {
          savedSearchesState.savedSearches.forEach {
            if (it.id == savedSearch.id) {
              newList.add(it.copy(_name = newName))
            } else {
              newList.add(it.copy())
            }
          }
          savedSearchesState = savedSearchesState.copy(
              savedSearches = newList,
              toast = triggered("Sikeres név módosítás"),
              ratingDialogEvent = RatingDialogEvent(ratingManager)
          )
        }
      }
      if (response is ApiResponse.Failure.Error) {
        val error: ErrorBodyModel = response.map(ErrorBodyMapper)
        savedSearchesState = savedSearchesState.copy(
            errorEvent = ErrorEvent(errorMessage = error.message?.getReadableErrorMessage())
        )
      }
    }
  }

  /**
   * The callback from loadModel may report several times. It acts only once loading has finished,
   * either applying the returned model or showing the failure toast when the model is null.
   */
  fun onSavedSearchClick(savedSearch: AdObserver) {
    reverseProcessor.loadModel(savedSearch.url) { model, isLoading, success ->
      if (isLoading.not()) {
        if (model != null) {
          applyFilterOnSearch(savedSearch.url, model)
        } else {
          savedSearchesState = savedSearchesState.copy(
              toast = triggered("Sikertelen kérés")
          )
        }
      }
    }
  }

  /**
   * The order matters. The shared FilterParams.get object is reset, then filled from the model,
   * and then its params are read for URL generation. The search event is emitted only inside the
   * generation callback, after the last URL has been saved.
   */
  private fun applyFilterOnSearch(
    url: String?,
    model: String
  ) {
    resetPreviousSearch()

    FilterParams.get.makeFilter(model)
    val params = FilterParams.get.getParams()
    if (url != null) {
      // A null url leaves SettingsManager.lastUrl at its earlier value.
      SettingsManager.lastUrl = url
    }
    filterProcessor.generateSearchUrlFromParams(params) {
      searchUrlProcessor.saveLastUrl(params)

      savedSearchesState = savedSearchesState.copy(
          searchEvent = triggered(SearchEvent(model, ""))
      )
    }
  }

  private fun resetPreviousSearch() {
    filterProcessor.reset(params = FilterParams.get)
  }

  /**
   * The permission dialog is tracked on the saved-searches snapshot, while the credit and comment
   * dialogs live on the saved-ads snapshot.
   */
  fun showNotificationPermissionDialog() {
    savedSearchesState = savedSearchesState.copy(permissionDialogEvent = DialogEvent(DialogType.PERMISSION))
  }

  fun consumePermissionDialog() {
    savedSearchesState = savedSearchesState.copy(permissionDialogEvent = null)
  }

  /**
   * The action value follows the push flag as it is after the change, because the flag was flipped
   * before the request.
   */
  private fun trackSaveSearchChange(observer: AdObserver) {
    trackSaveSearchAction(if (observer.push) "hifi_set" else "hifi_unset")
  }

  /**
   * Every saved-search action is logged under the one event name, with only the action parameter
   * telling them apart.
   */
  private fun trackSaveSearchAction(actionValue: String) {
    gA4Tracking.logEvent(
        "save_search_action",
        TrackingParamBuilder()
            .setAction(actionValue)
            .build()
    )
  }

  /**
   * Comments and unsaves share the save_ad_action event and carry the ad id as a string.
   */
  private fun trackComment(adId: String) {
    gA4Tracking.logEvent(
        "save_ad_action",
        TrackingParamBuilder()
            .setAction("comment")
            .setAdId(adId)
            .build()
    )
  }

  private fun trackAdUnsaving(adId: String) {
    gA4Tracking.logEvent(
        "save_ad_action",
        TrackingParamBuilder()
            .setAction("unsave")
            .setAdId(adId)
            .build()
    )
  }

  /**
   * Public so the UI can log share clicks, since the sharing itself is not handled here.
   */
  fun trackShareAction() {
    gA4Tracking.logEvent(
        "share_action",
        TrackingParamBuilder()
            .setAction("click_share_button")
            .build()
    )
  }

  fun onCreditClicked() {
    savedAdsState = savedAdsState.copy(
        dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT)
    )
  }

  /**
   * The dialog is cleared from a coroutine on viewModelScope's default main dispatcher rather than
   * synchronously in the caller.
   */
  fun consumeDialog() {
    viewModelScope.launch {
      savedAdsState = savedAdsState.copy(dialogEvent = null)
    }
  }

  fun showCommentDialog(adModel: AdModel) {
    savedAdsState = savedAdsState.copy(
        commentDialogEvent = CommentDialogEvent(adModel)
    )
  }

  fun consumeCommentDialog() {
    viewModelScope.launch {
      savedAdsState = savedAdsState.copy(commentDialogEvent = null)
    }
  }

  fun showNameDialog(savedSearch: AdObserver) {
    savedSearchesState = savedSearchesState.copy(
        nameDialogEvent = NameDialogEvent(savedSearch)
    )
  }

  fun consumeNameDialog() {
    viewModelScope.launch {
      savedSearchesState = savedSearchesState.copy(nameDialogEvent = null)
    }
  }

  fun setNameError(errorMsg: String?) {
    savedSearchesState = savedSearchesState.copy(nameError = errorMsg)
  }

  /**
   * Both snapshots are consumed, because either list's actions may have triggered the toast being
   * shown.
   */
  fun onConsumeToastEvent() {
    savedAdsState = savedAdsState.copy(toast = consumed())
    savedSearchesState = savedSearchesState.copy(toast = consumed())
  }

  fun consumeSavedAdsError() {
    savedAdsState = savedAdsState.copy(errorEvent = null)
  }

  fun consumeSavedSearchesError() {
    savedSearchesState = savedSearchesState.copy(errorEvent = null)
  }

  /**
   * The search event is marked consumed instead of being set to null, following the same
   * triggered/consumed pattern as the toasts.
   */
  fun onConsumeSearchEvent() {
    savedSearchesState = savedSearchesState.copy(searchEvent = consumed())
  }

  /**
   * An alias for onLoadNextData, so the endReached check applies here as well.
   */
  fun loadMoreSavedAds() = onLoadNextData()

  /**
   * saveComment updates the AdModel synchronously before the dialog is dismissed. The server
   * request and any rollback finish later on the IO dispatcher.
   */
  fun onCommentChanged(ad: AdModel, comment: String) {
    saveComment(ad, comment)
    consumeCommentDialog()
  }

  /**
   * Queues the rating dialog on the saved-ads snapshot, the same event that saveComment sets after
   * a successful comment.
   */
  fun updateAppRateManager() {
    savedAdsState = savedAdsState.copy(ratingDialogEvent = RatingDialogEvent(ratingManager))
  }
}
