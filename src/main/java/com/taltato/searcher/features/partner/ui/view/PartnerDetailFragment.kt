/*
 * Renders one partner's detail page in Compose inside a navigation fragment. onCreate passes the
 * nav arguments' origin and id to the Koin view model and starts the tracking call and the detail,
 * review and assignment fetches. onCreateView collects the view model's state stream and hands it
 * to the scaffold content. Each section composable reads one slice of PartnerDetailViewState and
 * is skipped when that slice is null. User actions go back either as view-model calls
 * (consumeError, consumeDialog, showPartnerStatusDialog, tracking) or as navigation through the
 * generated PartnerDetailFragmentDirections; no composable here changes the state object itself.
 */
package com.taltato.searcher.features.partner.ui.view

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.components.EmptySection
import com.taltato.searcher.components.Loader
import com.taltato.searcher.components.PartnerStatusDialog
import com.taltato.searcher.components.PropertyRow
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.UnClickableChipSection
import com.taltato.searcher.components.buttons.SecondaryButton
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.components.error.ErrorDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.partner.service.dto.AssignmentFilter
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.search.ui.PartnerReviewDialogEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.NavigationUtils
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.sharePartnerLink
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Besides its lifecycle callbacks, the fragment holds the section composables and navigation
 * helpers. It passes itself to helper builders such as PartnerDetailScaffoldContent and
 * AdCardsList so they can reach these members and the view model.
 */
class PartnerDetailFragment : Fragment() {
    /**
     * Koin's viewModel() delegate resolves the instance lazily on first access and scopes it to
     * this fragment, so it outlives configuration changes along with its loaded state.
     */
    val vm: PartnerDetailViewModel by viewModel()
    /**
     * Provides bpId, a Long that is passed straight to navigateToAssignments, and from, which
     * becomes the view model's discriminator.
     */
    val navArgs: PartnerDetailFragmentArgs by navArgs()

    /**
     * Fetching here rather than in onViewCreated means the requests run once per fragment
     * instance. Returning from a screen pushed on top recreates only the view, and the state
     * already held by the view model is shown again without a reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the tracking and fetch calls, so the discriminator is already set when
        // they run.
        vm.currentDiscriminator = navArgs.from
        vm.trackScreen(navArgs.bpId)
        // The three fetches are started one after another with the same partner id. The detail,
        // reviews and assignments slices of the state are each read by different sections below.
        vm.fetchPartnerDetail(navArgs.bpId)
        vm.fetchPartnerReviews(navArgs.bpId)
        vm.fetchAssignments(navArgs.bpId)
    }

    /**
     * The only work here is registering the back handler. Views must exist first because the
     * callback is tied to viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // it never outlives the screen. Because it is created enabled, it takes every back press
        // while the view is alive and replaces the activity's default handling with a navigateUp
        // on this fragment's nav controller.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )
    }

    /**
     * The expression body returns the ComposeView itself as the fragment's root view; there is no
     * XML layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The State object is kept as well as its delegated value because the scaffold content
            // receives the State and reads the latest value itself.
            val viewState = vm.stateStream.collectAsStateLifecycleAware()
            val state by viewState
            // Reading state here makes this block recompose on every new emission, so partnerModel
            // passed below is always the current one.
            val partnerModel = state.partnerModel

            AppComposeTheme(false) {
                // PartnerDetailScaffoldContent is built from its arguments and then invoked as a
                // composable function.
                PartnerDetailScaffoldContent(viewState, partnerModel, this@PartnerDetailFragment)()
            }
        }
    }

    /**
     * The three overlays are chained with else-if, so at most one shows, with loading first, then
     * error, then dialog. For example, with isLoading true and an errorEvent set, only the Loader
     * draws, and the error dialog appears once loading ends.
     */
    @Composable
    fun PartnerDetailScreen(
        modifier: Modifier = Modifier,
        viewState: PartnerDetailViewState
    ) {

        if (viewState.isLoading) {
            Loader()
        } else if (viewState.errorEvent != null) {
            ErrorDialog(
                event = viewState.errorEvent!!,
                onPositiveButtonClick = { vm.consumeError() },
                onDismissRequest = { vm.consumeError() }
            )
        } else if (viewState.dialogEvent != null) {
           ShowDialogByType(viewState)
        }

        // A pending dialogEvent does not hide the content. Only loading and errors do, so the
        // status or review dialogs appear over the visible page.
        AnimatedVisibility(
            visible = !viewState.isLoading && viewState.errorEvent == null,
            enter = fadeIn()
        ) {
            PartnerDetailScreenAnimatedContent(modifier.fillMaxWidth(), viewState, this@PartnerDetailFragment)
        }
    }

    /**
     * Branches on the dialog type of the current event. A null event or any other type draws
     * nothing and leaves the event in place.
     */
    @Composable
    private fun ShowDialogByType(state: PartnerDetailViewState) {
        when (state.dialogEvent?.dialogType) {
            DialogType.PARTNER_STATUS -> {
                // When partnerModel is still null, the dialog falls back to VERIFIED as the status
                // to explain.
                PartnerStatusDialog(
                    status = state.partnerModel?.status ?: PartnerStatus.VERIFIED,
                    onPositiveButtonClick = { vm.consumeDialog() },
                    onDismiss = { vm.consumeDialog() }
                )
            }
            DialogType.PARTNER_REVIEW -> {
                PartnerReviewDialog(
                    partnerReviewModel = (state.dialogEvent as PartnerReviewDialogEvent).reviewModel
                )
            }
            else -> {}
        }
    }

    @Composable
    fun PartnerReviewDialog(partnerReviewModel: PartnerReviewModel) {
        // Dismissing clears the event through consumeDialog; nothing else closes this dialog.
        Dialog(onDismissRequest = { vm.consumeDialog() }) {
            PartnerReviewDialogContent(partnerReviewModel)
        }
    }

    /**
     * The box height depends on status. A premium partner gets 428dp with a 300dp cover at the
     * top, so the 250dp avatar card aligned to the bottom spans 178–428dp and overlaps the cover
     * by 122dp. Other partners get 328dp, which leaves 78dp above the card for the badge row.
     */
    @Composable
    fun ImageSection(viewState: PartnerDetailViewState) {
        val imageHeight =
            if (viewState.partnerModel?.status == PartnerStatus.PREMIUM) 428.dp else 328.dp

        Box(
            modifier = Modifier
                .height(imageHeight)
                .fillMaxWidth()
        ) {
            if (viewState.partnerModel?.status == PartnerStatus.PREMIUM) {
                Image(
                    painter = painterResource(id = R.drawable.ic_partner_cover),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .height(300.dp)
                        .align(Alignment.TopCenter)
                )
            }

            // The comparison is also true while partnerModel is null, so the verified-documents
            // badge is drawn before the model has loaded. Each status other than NORMAL shows it
            // too.
            if (viewState.partnerModel?.status != PartnerStatus.NORMAL) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(getColor(R.attr.functionButtonBackground))
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_verified_documents),
                        contentDescription = null,
                        tint = getColor(R.attr.functionButtonText),
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 16.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.verified_documents),
                        color = getColor(R.attr.functionButtonText),
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier.padding(top = 8.dp, end = 16.dp, bottom = 8.dp)
                    )
                }
            }

            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(250.dp)
                    .align(Alignment.BottomCenter)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Card(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 0.dp)
                            .height(250.dp),
                        shape = CircleShape,
                        backgroundColor = getColor(R.attr.tertiaryBackgroundNew),
                        elevation = 4.dp
                    ) {
                        ImageSectionContent(
                            viewState = viewState
                        )
                    }
                }
            }
        }
    }

    /**
     * The opt-in is needed because the clickable Card overload that takes onClick is experimental
     * in Compose Material.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun PersonalInformation(viewState: PartnerDetailViewState) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Unlike the badge in ImageSection, this tab needs a loaded model and a status other
            // than NORMAL. The 44dp height and the rounded top corners only make it sit as a tab
            // on top of the card below.
            viewState.partnerModel?.let { partnerModel ->
                if (partnerModel.status != PartnerStatus.NORMAL) {
                    Card(
                        modifier = Modifier
                            .height(44.dp)
                            .wrapContentWidth(),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        ),
                        elevation = 0.dp,
                        onClick = {
                            vm.showPartnerStatusDialog()
                        }
                    ) {
                        // The badge helper is built with the model and then invoked as a
                        // composable.
                        PersonalInformationBadge(partnerModel)()
                    }
                }
            }

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = getColor(R.attr.secondaryBackgroundNew),
                elevation = 12.dp,
            ) {
                // The content helper takes the state and this fragment, and its Content() function
                // is what draws the card body.
                PersonalInformationContent(viewState, this@PartnerDetailFragment).Content()
            }
        }
    }

    @Composable
    fun CallBackSection(viewState: PartnerDetailViewState) {
        // The button's full width sets the row's width, so the Center arrangement only matters if
        // the button ends up narrower.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            SecondaryButton(
                enabled = true,
                text = stringResource(R.string.request_callback),
                modifier = Modifier.fillMaxWidth(),
                imageVector = ImageVector.vectorResource(R.drawable.ic_request_callback),
                onClick = { navigateToCallbackForm(viewState.partnerModel!!) }
            )
        }
    }

    @Composable
    fun SavePhoneNumber(viewState: PartnerDetailViewState) {
        // Captured once per composition and may be null. SavePhoneNumberAction receives it as it
        // is.
        val partnerModel = viewState.partnerModel
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            TertiaryButton(
                enabled = true,
                text = stringResource(R.string.save_phone_number),
                modifier = Modifier.fillMaxWidth(),
                // Opens the contacts app prefilled with the partner's details
                onClick = SavePhoneNumberAction(partnerModel, this@PartnerDetailFragment)
            )
        }
    }

    @Composable
    fun FieldsOfActivity(viewState: PartnerDetailViewState) {
        // A null list drops the whole section, header included. An empty list still shows the
        // header above an empty chip section.
        viewState.partnerModel?.fieldsOfActivity?.let { list ->
            Column(horizontalAlignment = Alignment.Start) {
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(id = R.string.fields_of_activity)
                )
                Spacer(modifier = Modifier.height(16.dp))
                UnClickableChipSection(list)
            }
        }
    }

    @Composable
    fun Properties(viewState: PartnerDetailViewState) {
        // Unlike the sibling sections, the header and column are emitted directly into the
        // caller's layout, not wrapped in their own Column.
        viewState.partnerModel?.properties?.let { list ->
            SectionHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(id = R.string.details),
            )
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                list.forEach { property ->
                    PropertyRow(
                        modifier = Modifier,
                        title = property.name,
                        value = property.value
                    )
                    // Rows are compared to the last one with equals, so any entry equal to the
                    // last element also gets no divider. With three distinct properties, two
                    // dividers are drawn, each with 16dp spacing on both sides from spacedBy.
                    if (property != list.last()) {
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(getColor(R.attr.lineColor))
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun About(viewState: PartnerDetailViewState) {
        // A null information value omits both the header and the text.
        viewState.partnerModel?.information?.let { info ->
            Column(horizontalAlignment = Alignment.Start) {
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(id = R.string.partner_info)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = info,
                    style = MaterialTheme.typography.subtitle2,
                    lineHeight = 22.sp,
                    color = getColor(R.attr.primaryTextNew),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                )
            }
        }
    }

    @Composable
    fun FieldsOfSupport(viewState: PartnerDetailViewState) {
        viewState.partnerModel?.fieldsOfSupport?.let { list ->
            Column(horizontalAlignment = Alignment.Start) {
                SectionHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(id = R.string.fields_of_support)
                )
                Spacer(modifier = Modifier.height(16.dp))
                UnClickableChipSection(list)
            }
        }
    }

    @Composable
    fun Testimonial(viewState: PartnerDetailViewState) {
        // The section appears whenever reviews is non-null. The "all" button depends only on
        // totalReviews being non-null and has no minimum count, unlike Assignments.
        viewState.reviews?.let { list ->
            Column(horizontalAlignment = Alignment.Start) {
                SectionHeader(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                    title = stringResource(id = R.string.about_me),
                    totalCount = viewState.totalReviews,
                    functionButtonText = stringResource(id = R.string.all_label),
                    needAllButton = viewState.totalReviews != null,
                    onFunctionButtonClick = {
                        vm.trackTestimonialEvent("all")
                        findNavController().navigate(
                            PartnerDetailFragmentDirections.actionNavigateToPartnerReviews(
                                list.toTypedArray()
                            )
                        )
                    }
                )
                // An empty list leaves only the header, with no placeholder, whereas Assignments
                // shows an empty section.
                if (list.isNotEmpty()) {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        testimonialItems(list)
                    }
                }
            }
        }
    }

    @Composable
    fun Assignments(viewState: PartnerDetailViewState) {
        viewState.assignments?.let { list ->
            Column(horizontalAlignment = Alignment.Start) {
                val total = viewState.totalAssignments
                // The counter and the "all" action only appear above five assignments
                val displayCount = if (total != null && total > 5) total else null

                SectionHeader(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                    title = stringResource(id = R.string.assignments),
                    totalCount = displayCount,
                    functionButtonText = stringResource(id = R.string.all_label),
                    needAllButton = total != null && total > 5,
                    onFunctionButtonClick = {
                        navigateToAssignments(navArgs.bpId, viewState.assignmentFilter, total ?: 0)
                    }
                )
                if (list.isNotEmpty()) {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // AdCardsList is built with the list and this fragment, then invoked with
                        // the LazyRow's LazyListScope as its receiver to emit the cards.
                        AdCardsList(list, this@PartnerDetailFragment)(this)
                    }
                } else {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The placeholder image follows SettingsManager.isDarkMode() rather than the
                    // theme flag passed to AppComposeTheme.
                    EmptySection(
                        title = stringResource(R.string.empty_assignments),
                        subtitle = stringResource(R.string.empty_assignments_more),
                        painter = painterResource(
                            id = if (SettingsManager.isDarkMode()) R.drawable.ic_empty_ad_dark
                            else R.drawable.ic_empty_ad_light
                        )
                    )
                }
            }
        }
    }

    /**
     * Items are keyed only by position, and it is the index into list. Each card gets its own
     * click handler built from this fragment, the list and that index.
     */
    private fun LazyListScope.testimonialItems(list: ArrayList<PartnerReviewModel>) = items(list.size) {
        Card(
            modifier = Modifier.width(280.dp).clickable(onClick = TestimonialReviewClick(this@PartnerDetailFragment, list, it)),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.primaryBackground),
            elevation = 4.dp
        ) {
            // The list is copied to a new array for every item each time it composes. The card
            // content receives the array, the index and 4.
            TestimonialCardContent(list.toTypedArray(), it, 4)()
        }
    }

    /**
     * Delegates to the sharePartnerLink extension with the given text.
     */
    fun openShareDialog(shareContent: String) = sharePartnerLink(shareContent)

    /**
     * The whole PartnerModel is passed as the navigation argument, not just its id.
     */
    private fun navigateToCallbackForm(partnerModel: PartnerModel) {
        findNavController().navigate(
            PartnerDetailFragmentDirections.actionNavigateToCallback(partnerModel)
        )
    }

    /**
     * Uses the same navigation options as navigateToAssignments, built from the partner_detail
     * destination id and false.
     */
    fun navigateToAdDetail(adDetailArgs: AdDetailArgs) {
        findNavController().navigate(
            PartnerDetailFragmentDirections.actionNavigateToAdDetail(adDetailArgs),
            NavigationUtils.popUpToWithSlideUpAnimation(R.id.partner_detail, false)
        )
    }

    /**
     * totalAssignments comes from the header's total, or 0 when it is null.
     */
    fun navigateToAssignments(bpId: Long, filters: AssignmentFilter, totalAssignments: Int) {
        findNavController().navigate(
            PartnerDetailFragmentDirections.actionNavigateToAssignments(bpId, filters, totalAssignments),
            NavigationUtils.popUpToWithSlideUpAnimation(R.id.partner_detail, false)
        )
    }
}
