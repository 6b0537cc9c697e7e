/*
 * Keeps fixed composable pieces for the partner list as shared lambdas: name and location hint
 * texts, person and location icons, an empty slot and a loading row. Each is built once, so
 * callers reuse the same instance.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.taltato.searcher.R
import com.taltato.searcher.components.BottomLoading
import com.taltato.searcher.components.HintText
import com.taltato.searcher.components.getColor

object `ComposableSingletons$PartnerListFragmentKt` {
  /**
   * Draws nothing, for a composable slot that should stay blank.
   */
  internal val empty: @Composable () -> Unit = {}

  internal val locationHint: @Composable () -> Unit = {
    HintText(stringResource(R.string.location_partner_hint))
  }

  /**
   * A null content description keeps accessibility services from announcing this icon.
   */
  internal val locationIcon: @Composable () -> Unit = {
    Icon(
      imageVector = ImageVector.vectorResource(R.drawable.ic_location_gray),
      contentDescription = null,
      tint = getColor(R.attr.secondaryTextNew),
    )
  }

  internal val nameHint: @Composable () -> Unit = {
    HintText(stringResource(R.string.name_partner_hint))
  }

  internal val personIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Person,
      contentDescription = null,
      tint = getColor(R.attr.secondaryTextNew),
    )
  }

  /**
   * The LazyItemScope receiver lets this serve directly as the content of a lazy list item.
   */
  internal val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = { BottomLoading() }
}
