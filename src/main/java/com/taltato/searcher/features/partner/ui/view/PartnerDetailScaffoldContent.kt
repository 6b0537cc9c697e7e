/*
 * Builds the Compose layout of a partner detail screen, with a toolbar on top and a call bar at
 * the bottom around the fragment's own screen content. Both bars fade in only once the view state
 * is neither loading nor holding an error. Each slot reads viewState.value, so the bars and
 * content follow later state changes when recomposed. Share and back clicks go to handler objects
 * built from the partner and fragment. The call button logs an event through the fragment's view
 * model, then opens the dialer with the partner's first phone number.
 */
package com.taltato.searcher.features.partner.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewState
import com.taltato.searcher.util.ext.getStatusString
import timber.log.Timber

/**
 * With a null partnerModel the title is an empty string, the share icon still shows because a null
 * status is not NORMAL, no badge is drawn and the call button does nothing.
 */
class PartnerDetailScaffoldContent(
    private val viewState: State<PartnerDetailViewState>,
    private val partnerModel: PartnerModel?,
    private val fragment: PartnerDetailFragment
) {

    @Composable
    operator fun invoke() {
        // The content slot takes only the top and bottom padding from the scaffold, which keeps
        // PartnerDetailScreen clear of both bars.
        AppScaffold(
            topBar = {
                AnimatedVisibility(
                    visible = !viewState.value.isLoading && viewState.value.errorEvent == null,
                    enter = fadeIn()
                ) {
                    Toolbar(
                        screenTitle = partnerModel?.name ?: "",
                        backImageVector = Icons.Default.ArrowBack,
                        actionImageVector = if (partnerModel?.status == PartnerStatus.NORMAL) null else Icons.Default.Share,
                        badgeImageVector = when (partnerModel?.status) {
                            // Only VERIFIED and PREMIUM get a badge; any other status falls to the
                            // else branch and the toolbar gets no badge.
                            PartnerStatus.VERIFIED -> ImageVector.vectorResource(R.drawable.ic_verified_badge)
                            PartnerStatus.PREMIUM -> ImageVector.vectorResource(R.drawable.ic_premium_badge)
                            else -> null
                        },
                        onActionClick = PartnerDetailShareClick(partnerModel, fragment),
                        onBackClick = PartnerDetailBackClick(fragment)
                    )
                }
            },
            bottomBar = {
                AnimatedVisibility(
                    visible = !viewState.value.isLoading && viewState.value.errorEvent == null,
                    enter = fadeIn()
                ) {
                    // The bar is fixed at 76dp tall and holds a single button that fills the
                    // width, apart from 16dp on each side.
                    BottomAppBar(
                        modifier = Modifier.fillMaxWidth().height(76.dp).shadow(
                            elevation = AppBarDefaults.BottomAppBarElevation
                        ),
                        backgroundColor = getColor(R.attr.primaryBackground),
                        elevation = 8.dp
                    ) {
                        PrimaryButton(
                            enabled = true,
                            text = stringResource(R.string.ad_detail_contact_sticky_call),
                            modifier = Modifier.padding(horizontal = 16.dp).weight(1f),
                            preIcon = ImageVector.vectorResource(R.drawable.ic_phone),
                            onClick = {
                                partnerModel?.let {
                                    // The event is logged before any phone check, so it is
                                    // recorded even when the partner has no number to dial.
                                    fragment.vm.trackEvent("pp_contact_phone", "select", bpId = it.bpId, partnerStatus = it.status.getStatusString())
                                }
                                partnerModel?.phoneNumbers?.let {
                                    // getOrNull(0) takes the first number; an empty list yields
                                    // null and the dial step is skipped without an exception.
                                    it.getOrNull(0)?.let { phone ->
                                        val uri = Uri.parse("tel:$phone")
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call, so no call permission is
                                        // needed.
                                        val intent = Intent(Intent.ACTION_DIAL, uri)
                                        // Only SecurityException and ActivityNotFoundException are
                                        // caught; they are logged and the tap shows nothing to the
                                        // user.
                                        try {
                                            fragment.requireContext().startActivity(intent)
                                        } catch (e: SecurityException) {
                                            Timber.i(e, "Dialer error")
                                        } catch (e: ActivityNotFoundException) {
                                            Timber.i(e, "Dialer error")
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            },
            content = { paddingValues ->
                fragment.PartnerDetailScreen(
                    modifier = Modifier.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding()),
                    viewState = viewState.value
                )
            }
        )
    }

}
