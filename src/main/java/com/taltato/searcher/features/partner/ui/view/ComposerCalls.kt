/*
 * Wrappers that run the app's composables from code that holds an explicit Composer and change
 * flags instead of a composable context. Composer.call treats a @Composable lambda as a function
 * of composer and flags and invokes it with this composer. Each wrapper therefore builds one
 * lambda around its target call and passes its flag argument through. Targets that share a
 * wrapper's name are reached by a fully qualified name or by an overload with a different
 * parameter count, so no wrapper calls itself.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

/**
 * The forms, with the composer and its change flags, in which the content classes of this
 * package call composables. Each runs the composable in the given composer.
 */
@Suppress("UNCHECKED_CAST")
private fun Composer.call(changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(this, changed)

internal fun EmptyScreen(modifier: Modifier, imageRes: Int, mainText: Int, subText: Int, composer: Composer, i: Int, i2: Int) =
    composer.call(i) { com.taltato.searcher.components.EmptyScreen(modifier, imageRes, mainText, subText) }

/**
 * The lambda's PartnerList takes four arguments and uses this fragment as receiver, so it resolves
 * to the screen composable and not back to this six-argument wrapper.
 */
internal fun PartnerListFragment.PartnerList(
    modifier: Modifier, viewState: PartnerListViewState, pullRefreshState: PullRefreshState, refreshing: Boolean,
    composer: Composer, changed: Int
) = composer.call(changed) { PartnerList(modifier, viewState, pullRefreshState, refreshing) }

/** A composable lambda as the content type a call takes (a plain cast would check its arity). */
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.content(): T = this as T

internal fun AnimatedVisibility(
    visible: Boolean, enter: EnterTransition, exit: ExitTransition, content: ComposableLambda,
    composer: Composer, changed: Int, default: Int
) = composer.call(changed) {
    AnimatedVisibility(visible, enter = enter, exit = exit, content = content.content<@Composable AnimatedVisibilityScope.() -> Unit>())
}

internal fun PrimaryPartnerCard(partner: PartnerModel, onClick: () -> Unit, composer: Composer, i: Int) =
    composer.call(i) { com.taltato.searcher.components.partnercard.PrimaryPartnerCard(partner = partner, onClick = onClick) }

internal fun PartnersListPromotion(isOffice: Boolean, onClick: () -> Unit, composer: Composer, i: Int) =
    composer.call(i) { com.taltato.searcher.components.partnercard.PartnersListPromotion(isOffice = isOffice, onClick = onClick) }
