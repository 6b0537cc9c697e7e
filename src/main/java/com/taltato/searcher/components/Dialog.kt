/*
 * Wraps a Material AlertDialog with a rounded shape and theme-resolved text, icon and background
 * colours. The confirm button calls onPositiveButtonClick. A second button appears only when
 * needNegativeButton is true. That button and outside dismissal both go to onDismissRequest. The
 * body appears only for a non-null subTitle, with an information icon unless needIcon is false.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton

/**
 * positiveButtonText and negativeButtonText are string resource ids resolved with stringResource,
 * not literal text; the negative one is unused unless needNegativeButton is true.
 */
@Composable
fun Dialog(
    title: String,
    subTitle: String? = null,
    positiveButtonText: Int = R.string.got_it,
    negativeButtonText: Int = R.string.cancel,
    needNegativeButton: Boolean = false,
    onDismissRequest: (() -> Unit)? = null,
    onPositiveButtonClick: () -> Unit,
    needIcon: Boolean = true
) {
    // With a null onDismissRequest, back presses and outside taps do nothing, so the dialog stays
    // until the caller stops composing it.
    AlertDialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        confirmButton = {
            PrimaryButton(
                enabled = true,
                text = stringResource(positiveButtonText),
                modifier = Modifier
                    .padding(end = 8.dp, bottom = 16.dp)
                    .height(44.dp)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                onClick = { onPositiveButtonClick() }
            )
        },
        modifier = Modifier
            .padding(16.dp)
            .wrapContentHeight(),
        dismissButton = {
            if (needNegativeButton) {
                // Reuses PrimaryButton with the same sizing as the confirm button, and routes to
                // the same callback as outside dismissal, so callers cannot tell the two apart.
                PrimaryButton(
                    enabled = true,
                    text = stringResource(negativeButtonText),
                    modifier = Modifier
                        .padding(end = 8.dp, bottom = 16.dp)
                        .height(44.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    onClick = { onDismissRequest?.invoke() }
                )
            }
        },
        title = {
            Text(
                text = title,
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h2
            )
        },
        text = {
            if (subTitle != null) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // An if without braces guards only the Icon call, so the Text below is always
                    // shown once subTitle is non-null.
                    if (needIcon)
                        // A null contentDescription marks the icon as decorative. It is centred
                        // vertically against the subtitle, overriding the row's top alignment.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_information_outline),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .align(Alignment.CenterVertically),
                            tint = getColor(R.attr.primaryTextColor),
                        )
                    Text(
                        text = subTitle,
                        color = getColor(R.attr.primaryTextColor),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        backgroundColor = getColor(R.attr.primaryBackground)
    )
}
