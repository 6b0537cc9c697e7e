package com.taltato.searcher.features.settings

import androidx.appcompat.app.AppCompatDelegate
import com.taltato.searcher.R

class ThemeLightOption(
    private val onOptionSelected: (String) -> Unit,
    private val fragment: SettingsFragmentC,
) : Function0<Unit> {
    override fun invoke() {
        onOptionSelected(fragment.getString(R.string.light))
        // The light options pass MODE_NIGHT_NO to setTheme, and the dark options MODE_NIGHT_YES.
        fragment.setTheme(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
