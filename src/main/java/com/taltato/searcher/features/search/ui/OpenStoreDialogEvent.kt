/*
 * Carries one isLogin flag in a dialog event typed OPEN_STORE.
 */
package com.taltato.searcher.features.search.ui

class OpenStoreDialogEvent(
	val isLogin: Boolean
): DialogEvent( DialogType.OPEN_STORE )
