/*
 * Opens a saved ad when its item is activated: an active ad goes to the detail screen, an inactive
 * one only gets a short toast.
 */
package com.taltato.searcher.features.adSaved.ui.view

import android.widget.Toast
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.R
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adDetail.AdDetailArgs

internal class AdItemOpenAction(
    private val ad: AdModel,
    private val fragment: SavedFragmentC,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        if (!ad.inactive) {
            fragment.navigateToAdDetail(
                AdDetailArgs(
                    ad.id,
                    photoIndex = pagerState.currentPage,
                    adModel = ad
                )
            )
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.inactive_ad_toast),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
