/*
 * Lays out the partner detail screen as one scrolling column inside an animated-visibility scope.
 * Each section comes from a composable extension on the fragment, drawn in a fixed order from the
 * same view state. The column also watches the view state's share-dialog event. When it fires, the
 * column opens the fragment's share dialog with the event's content, then tells the view model the
 * event was consumed.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import de.palm.composestateevents.EventEffect

/**
 * Content shown inside the partner detail screen's animated visibility block.
 */
@Composable
internal fun AnimatedVisibilityScope.PartnerDetailScreenAnimatedContent(
    modifier: Modifier,
    viewState: PartnerDetailViewState,
    fragment: PartnerDetailFragment
) {
    // Scroll comes before padding, so the 16 dp bottom padding lies inside the scrolled content
    // and moves with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(
                top = 0.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Reporting consumption to the view model clears the event, so later recompositions do not
        // reopen the dialog.
        EventEffect(
            event = viewState.shareDialogEvent,
            onConsumed = { fragment.vm.consumeShareDialogEvent() },
            action = { shareContent -> fragment.openShareDialog(shareContent) }
        )

        // Sections render top to bottom in call order, so reordering these calls reorders the
        // screen.
        fragment.ImageSection(viewState)
        fragment.PersonalInformation(viewState)
        fragment.FieldsOfActivity(viewState)
        fragment.Properties(viewState)
        fragment.About(viewState)
        fragment.FieldsOfSupport(viewState)
        fragment.Assignments(viewState)

        // Testimonials are only shown for premium partners
        if (viewState.partnerModel?.status == PartnerStatus.PREMIUM) {
            fragment.Testimonial(viewState)
        }
    }
}
