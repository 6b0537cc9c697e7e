/*
 * Shows markdown text in a Compose dialog: a header row with a back arrow, the title and a credit
 * icon, then the rendered markdown below it. The caller controls visibility. The back arrow and
 * the dialog's own dismiss path both call the same onDismissRequest, so the caller must stop
 * composing the dialog in that callback.
 */
package com.taltato.searcher.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.mukesh.MarkDown

/**
 * usePlatformDefaultWidth = false drops the platform's default dialog width cap, so the content
 * sizes itself and the column can fill the full height.
 */
@Composable
fun MarkDownDialog(
    title: String,
    markDownText: String,
    onDismissRequest: () -> Unit,
) = Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
        usePlatformDefaultWidth = false,
    ),
) {
    // The background is applied before the padding, so the rounded 16dp surface also covers the
    // 16dp inner margin. Colors come from theme attribute ids passed to getColor.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(
                color = getColor(R.attr.primaryBackground),
                shape = RoundedCornerShape(size = 16.dp),
            ).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping the back arrow calls onDismissRequest. Its end padding separates it from the
            // title.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .clickable { onDismissRequest() },
                tint = getColor(R.attr.primaryTextColor),
            )
            // The title uses the h2 style of the current MaterialTheme.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2,
            )
            // A decorative credit icon after the title, tinted to match the text.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_credit),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp),
                tint = getColor(R.attr.primaryTextColor),
            )
        }
        // The MarkDown composable from com.mukesh renders markDownText 24dp below the header.
        MarkDown(
            modifier = Modifier.padding(top = 24.dp),
            text = markDownText,
        )
    }
}
