package com.taltato.searcher.features.settings

import com.taltato.searcher.R

class ThemeLightOption(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.light))
        // The light options pass 1 to setTheme, and the dark options pass 2.
        fragment.setTheme(1)
    }
}
