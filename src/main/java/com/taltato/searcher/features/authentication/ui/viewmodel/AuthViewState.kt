/*
 * Holds the auth screen's error and dialog events; a null field means no event is pending.
 */
package com.taltato.searcher.features.authentication.ui.viewmodel

import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent

data class AuthViewState(
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
)
