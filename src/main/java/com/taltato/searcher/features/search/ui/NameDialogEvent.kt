/*
 * Wraps a saved AdObserver in a dialog event typed MODIFY_NAME.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.adObservers.data.AdObserver

class NameDialogEvent(
		val savedSearch: AdObserver
): DialogEvent(DialogType.MODIFY_NAME)
