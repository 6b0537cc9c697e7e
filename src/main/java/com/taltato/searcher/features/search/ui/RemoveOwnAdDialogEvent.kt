/*
 * Wraps a single AdModel in a dialog event typed REMOVE_OWN_AD.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.adData.AdModel

class RemoveOwnAdDialogEvent(
		val ad: AdModel
): DialogEvent( DialogType.REMOVE_OWN_AD )
