package com.taltato.searcher.features.settings

import com.taltato.searcher.R

class ThemeDarkOption(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.dark))
        // Reports the dark label first, then passes 2 to setTheme.
        fragment.setTheme(2)
    }
}
