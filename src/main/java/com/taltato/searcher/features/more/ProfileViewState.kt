/*
 * Immutable state for a profile screen: the user record, a loading flag, error and dialog events,
 * messages for the name and phone fields, a notification flag, and a one-shot message, which
 * defaults to consumed() so none is pending.
 */
package com.taltato.searcher.features.more

import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.network.model.UserInfo
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Every property has a default, so ProfileViewState() is an idle, empty state and copy() can
 * change single fields.
 */
data class ProfileViewState(
    val userData: UserInfo? = null,
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val familyNameError: String? = null,
    val givenNameError: String? = null,
    val firstPhoneError: String? = null,
    val secondPhoneError: String? = null,
    val thirdPhoneError: String? = null,
    val hasMessageNotification: Boolean? = null,
    val message: StateEventWithContent<String> = consumed()
)
