/*
 * Handler for the system theme option, with the same body as ThemeSectionSystemOption: reports the
 * "system" label, then applies MODE_NIGHT_FOLLOW_SYSTEM.
 */
package com.taltato.searcher.features.settings

import androidx.appcompat.app.AppCompatDelegate

import com.taltato.searcher.R

class ThemeSectionSystemOptionInner(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC
) : () -> Unit{
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.system))
        fragment.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
