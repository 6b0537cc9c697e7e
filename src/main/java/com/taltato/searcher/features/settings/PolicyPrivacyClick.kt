/*
 * Click callback that forwards to the fragment's onPrivacyClick handler.
 */
package com.taltato.searcher.features.settings

class PolicyPrivacyClick(private val fragment: SettingsFragmentC) : Function0<Unit> {
    override fun invoke() {
        fragment.onPrivacyClick()
    }
}
