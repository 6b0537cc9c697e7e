/*
 * Holds one shared composable lambda that draws the header of the description section.
 * DescriptionSection passes it to Expandable as its title, so every call reuses the same instance.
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
 * Being an object, its lambda is built once, on first access, and is then shared by every reader.
 */
internal object ComposableSingletonsDescriptionSectionKt {
    // Header row of the expandable description section
    val descriptionHeader: @Composable RowScope.() -> Unit = {
        SectionHeader(
            Modifier.padding(start = 16.dp),
            stringResource(R.string.description),
        )
    }
}
