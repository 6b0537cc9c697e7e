/*
 * Draws the notes dialog card for one ad: a header, a multiline input and Cancel and Save buttons.
 * The caller owns the text state and the focus requester, so the typed text lives outside this
 * content and the caller can move focus into the field. Cancel only calls consumeCommentDialog.
 * Save first hands the ad and the current text to saveComment, then makes the same consume call.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.data.adData.AdModel

private class CommentDialogContent(
    private val commentState: MutableState<TextFieldValue>,
    private val focusRequester: FocusRequester,
    private val fragment: SavedFragmentC,
    private val ad: AdModel
) : @Composable () -> Unit {
    /**
     * Implementing a composable function type lets an instance be passed wherever composable
     * content is expected.
     */
    @Composable
    override fun invoke() {
        Card(
            modifier = Modifier
                .padding(16.dp)
                .wrapContentSize(), shape = RoundedCornerShape(16.dp),
            backgroundColor = getColor(R.attr.secondaryBackgroundNew)
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(title = stringResource(id = R.string.add_notes))
                Spacer(modifier = Modifier.height(32.dp))
                // Equal min and max in heightIn fix the field at 152dp rather than giving a range.
                // Every edit is written back to commentState, which feeds textState on the next
                // composition, so the field always shows the last value received. Sentences
                // capitalisation starts each sentence with a capital letter.
                InputField(
                    modifier = Modifier.heightIn(min = 152.dp, max = 152.dp),
                    focusRequester = focusRequester,
                    singleLine = false,
                    placeholder = ComposableSingletonsSavedFragmentCKt.commentHint,
                    textState = commentState.value,
                    isEnabled = true,
                    onValueChange = {
                        commentState.value = it
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default
                    ),
                    isError = false,
                    errorMessage = null,
                    trailingIcon = {}
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Arrangement.End puts both buttons at the right edge, with Cancel left of Save
                // and an 8dp gap between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    PrimaryButton(enabled = true, text = stringResource(id = R.string.cancel), modifier = Modifier, onClick = {
                        fragment.vm.consumeCommentDialog()
                    })

                    Spacer(modifier = Modifier.width(8.dp))
                    // The text is read from commentState at click time, so the stored note is
                    // whatever the field holds then. An empty field is passed on as an empty
                    // string, since nothing here blocks it.
                    PrimaryButton(enabled = true, text = stringResource(id = R.string.save), modifier = Modifier, onClick = {
                        fragment.vm.saveComment(ad = ad, c = commentState.value.text)
                        fragment.vm.consumeCommentDialog()
                    })
                }
            }
        }
    }
}
