/*
 * Describes each tab of the saved screen by a title string and an icon; SavedScreen lists them in
 * page order.
 */
package com.taltato.searcher.features.adSaved.ui.view

import com.taltato.searcher.R
import com.taltato.searcher.remoteconfig.RemoteConstants

sealed class TabItem(var titleResId: Int, var drawableId: Int) {
    object SavedAds : TabItem(
        titleResId = R.string.saved_tab_ads,
        drawableId = R.drawable.ic_home,
    )

    /**
     * The icon is chosen when the object is first initialized, so a later change of needHeartIcon
     * does not alter it.
     */
    object SavedSearches : TabItem(
        titleResId = R.string.saved_tab_search,
        drawableId =
            if (RemoteConstants.needHeartIcon()) R.drawable.ic_saved_search_new_heart
            else R.drawable.ic_saved_search_new
    )
}
