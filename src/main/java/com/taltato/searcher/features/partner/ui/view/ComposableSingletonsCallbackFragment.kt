/*
 * Holds one reusable composable lambda that draws a hint text showing the phone number string
 * resource.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

object `ComposableSingletons$CallbackFragmentKt` {
  internal val lambda_1: @Composable () -> Unit = {
    HintText(stringResource(R.string.phone_number))
  }
}
