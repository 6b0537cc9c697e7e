/*
 * Click callback that forwards to the fragment's onDsaClick handler.
 */
package com.taltato.searcher.features.settings

class PolicyDsaClick(private val fragment: SettingsFragmentC) : Function0<Unit> {
    override fun invoke() {
        fragment.onDsaClick()
    }
}
