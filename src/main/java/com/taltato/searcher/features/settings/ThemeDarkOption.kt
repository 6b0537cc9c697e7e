package com.taltato.searcher.features.settings

import androidx.appcompat.app.AppCompatDelegate
import com.taltato.searcher.R

class ThemeDarkOption(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.dark))
        // Reports the dark label first, then passes MODE_NIGHT_YES to setTheme.
        fragment.setTheme(AppCompatDelegate.MODE_NIGHT_YES)
    }
}
