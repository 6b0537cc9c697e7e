package com.taltato.searcher.features.settings

import com.taltato.searcher.R

class ThemeDarkOptionAlt(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.dark))
        // Same effect as ThemeDarkOption: dark label, then setTheme(2).
        fragment.setTheme(2)
    }
}
