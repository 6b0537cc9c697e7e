/*
 * Shows a vertical-dots button that opens a dropdown of MenuModel entries. A remembered expanded
 * flag ties the button, the menu's dismissal and each item's click together, and the chosen entry
 * is passed to the caller before the menu closes.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.FunctionImageButton

@Composable
fun KebabDropdown(
    menuItems: ArrayList<MenuModel>?,
    onMenuItemClicked: ((MenuModel) -> Unit)?,
    forcedBackground: Color? = null
) {

    // Remembered so the open state survives recomposition; it starts closed and belongs to each
    // call site separately.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
        FunctionImageButton(
            painter = painterResource(R.drawable.ic_dots_vertical),
            onClick = { expanded = true },
            forcedBackground = forcedBackground
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .wrapContentWidth()
                .background(getColor(R.attr.secondaryBackground))
        ) {
            // A null list still lets the menu open, just with no entries; dismissing it still
            // closes it.
            menuItems?.onEach {
                // With a null callback a click only closes the menu; otherwise the callback runs
                // first and expanded is reset after.
                DropdownMenuItem(onClick = {
                    onMenuItemClicked?.invoke(it)
                    expanded = false
                }) {
                    Text(text = it.menuTitle, color = getColor(R.attr.primaryTextColor))
                }
            }
        }
    }
}
