/*
 * Holds one shared composable lambda that draws a section header with 16 dp start padding and the
 * localized details string.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.SectionHeader

/**
 * As an object, its single lambda is built once, when first accessed, and then shared by every
 * caller that reads lambda1.
 */
internal object ComposableSingletonsDetailSectionKt {
    // Header row of the expandable details section
    val lambda1: @Composable RowScope.() -> Unit = {
        SectionHeader(
            modifier = Modifier.padding(start = 16.dp),
            stringResource(R.string.details),
        )
    }
}
