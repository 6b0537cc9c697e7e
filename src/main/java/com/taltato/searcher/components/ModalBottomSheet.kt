/*
 * Wraps the Material modal bottom sheet layout and fixes its shape and background here. The screen
 * content sits underneath, and the caller's sheet content is drawn in a panel with 16 dp rounded
 * top corners. The state passed in by the caller decides whether the sheet is shown.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    modifier: Modifier,
    screenContent: @Composable () -> Unit,
    state: ModalBottomSheetState,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    // Read during each composition and used as the sheet panel's background.
    val backgroundColor = getColor(R.attr.primaryBackground)
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = backgroundColor,
        content = screenContent
    )
}
