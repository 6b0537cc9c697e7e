package com.taltato.searcher.features.adSaved.ui.view

import androidx.activity.OnBackPressedCallback

/**
 * Created enabled, so while registered it swallows every back press.
 */
class BackPressedCallback : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Consumes the back press without doing anything.
    }
}
