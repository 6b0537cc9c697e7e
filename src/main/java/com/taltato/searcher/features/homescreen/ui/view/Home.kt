package com.taltato.searcher.features.homescreen.ui.view

import android.content.Context
import androidx.annotation.StringRes
import com.taltato.searcher.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The home sections. value is the section's label, the same text the saved order holds.
 */
enum class Home(@StringRes private val label: Int) : KoinComponent {
    SEARCH_HISTORY_SECTION(R.string.search_history),
    SAVED_SEARCHES_SECTION(R.string.saved_searches),
    SAVED_ADS_SECTION(R.string.saved_ads),
    OFFERED_ADS_SECTION(R.string.offered_ads),
    REAL_ESTATE_NEWS_SECTION(R.string.real_estate_news),
    EDIT_HOME_SECTION_BUTTON(R.string.home_settings);

    val value: String
        get() = get<Context>().getString(label)
}
