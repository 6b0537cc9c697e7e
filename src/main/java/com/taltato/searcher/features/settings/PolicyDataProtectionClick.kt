/*
 * Click callback that forwards to the fragment's onDataProtectionClick handler.
 */
package com.taltato.searcher.features.settings

class PolicyDataProtectionClick(private val fragment: SettingsFragmentC) : Function0<Unit> {
    override fun invoke() {
        fragment.onDataProtectionClick()
    }
}
