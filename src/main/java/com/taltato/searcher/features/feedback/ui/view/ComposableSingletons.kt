/*
 * Holds fixed composable lambdas for the feedback screen: one empty, and two that show hint text
 * from string resources.
 */
package com.taltato.searcher.features.feedback.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

/**
 * Shared composable lambdas of the feedback screen.
 */
internal object ComposableSingletons {
  /**
   * Draws nothing when it is invoked.
   */
  val lambda_1: @Composable() ()->Unit = {  }
  val lambda_2: @Composable() ()->Unit = { HintText(stringResource(id=R.string.name_label)) }
  val lambda_3: @Composable() ()->Unit = {
      HintText(stringResource(id=R.string.message_hint,
      250))
  }
}
