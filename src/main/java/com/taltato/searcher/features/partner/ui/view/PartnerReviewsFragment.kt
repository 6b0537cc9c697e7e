/*
 * Fragment whose view is a ComposeView that renders ReviewsScreenContent inside
 * AppComposeTheme(false), passing itself and the testimonials from its navigation arguments.
 */
package com.taltato.searcher.features.partner.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.ui.AppComposeTheme

/**
 * Shows every review handed over in the navigation arguments.
 */
class PartnerReviewsFragment : Fragment() {
    /**
     * Read lazily from the arguments bundle, so it is first touched inside setContent, once the
     * fragment has its arguments.
     */
    val navArgs by navArgs<PartnerReviewsFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                AppComposeTheme(false) {
                    // A new ReviewsScreenContent is built on each recomposition and invoked at
                    // once.
                    ReviewsScreenContent(this@PartnerReviewsFragment, navArgs.testimonials)()
                }
            }
        }
}
