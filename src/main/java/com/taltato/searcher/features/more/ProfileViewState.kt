package com.taltato.searcher.features.more

import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.network.model.UserInfo
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Defaults describe an idle screen: no user data, not loading, no field errors, and a toast event
 * already consumed, so nothing shows at first.
 */
data class ProfileViewState(
    val userData: UserInfo? = null,
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val familyNameError: String? = null,
    val givenNameError: String? = null,
    val phone1Error: String? = null,
    val phone2Error: String? = null,
    val phone3Error: String? = null,
    val hasNotification: Boolean? = null,
    val toastEvent: StateEventWithContent<String> = consumed()
)
