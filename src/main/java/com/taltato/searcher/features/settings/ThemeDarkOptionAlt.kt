/*
 * Theme picker callback that tells the caller which label was chosen, then asks the fragment to
 * switch the app to night mode.
 */
package com.taltato.searcher.features.settings

import androidx.appcompat.app.AppCompatDelegate
import com.taltato.searcher.R

class ThemeDarkOptionAlt(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.dark))
        // Same effect as ThemeDarkOption: dark label, then setTheme(MODE_NIGHT_YES).
        fragment.setTheme(AppCompatDelegate.MODE_NIGHT_YES)
    }
}
