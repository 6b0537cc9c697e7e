/*
 * Settings screen state: a loading flag plus an optional pending dialog event.
 */
package com.taltato.searcher.features.settings

import com.taltato.searcher.features.search.ui.DialogEvent

data class SettingsViewState(
    val isLoading: Boolean = false,
    val dialogEvent: DialogEvent? = null,
)
