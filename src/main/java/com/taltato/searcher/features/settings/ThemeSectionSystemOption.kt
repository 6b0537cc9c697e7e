/*
 * Handler for the system theme option: passes the localized "system" label to the callback, then
 * has the fragment apply MODE_NIGHT_FOLLOW_SYSTEM.
 */
package com.taltato.searcher.features.settings

import androidx.appcompat.app.AppCompatDelegate

import com.taltato.searcher.R

class ThemeSectionSystemOption(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : () -> Unit{
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.system))
        fragment.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
