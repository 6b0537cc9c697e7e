/*
 * Wraps a single AdModel in a dialog event typed MODIFY_OWN_AD_STATUS.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.adData.AdModel

class ModifyOwnAdDialogEvent(
		val ad: AdModel
): DialogEvent( DialogType.MODIFY_OWN_AD_STATUS )
