/*
 * Returns the same fragment it was built with on every call, as a zero-argument producer.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class PartnerDetailFragmentViewModelFragmentLambda(
  private val thisViewModel: Fragment,
) : Function0<Fragment> {
  override fun invoke(): Fragment = thisViewModel
}
