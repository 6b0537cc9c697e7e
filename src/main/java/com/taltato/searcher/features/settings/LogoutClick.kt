/*
 * Click callback that asks the settings fragment's view model to show the logout dialog.
 */
package com.taltato.searcher.features.settings

class LogoutClick(private val fragment: SettingsFragmentC) : Function0<Unit> {
    override fun invoke() {
        fragment.vm.showLogoutDialog()
    }
}
