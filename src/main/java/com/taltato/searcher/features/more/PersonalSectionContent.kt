package com.taltato.searcher.features.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.model.UserPhone
import com.taltato.searcher.util.ext.getFirstPhoneObject
import com.taltato.searcher.util.ext.getSecondPhoneObject
import com.taltato.searcher.util.ext.getThirdPhoneObject

/**
 * Profile form showing names, a read-only email and up to three phone fields. Each non-null error
 * string marks its field as invalid and is shown under it.
 */
internal class PersonalSectionContent(
    val familyNameError: String?,
    val fragment: ProfileFragmentC,
    val givenNameError: String?,
    val phone1Error: String?,
    val userData: UserInfo?,
    val phone2Error: String?,
    val phone3Error: String?
){
    /**
     * Lets an instance be rendered by calling it directly as a composable function.
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            // Remembered without keys, so these values are built from userData on first
            // composition only. Later userData changes do not reset text the user has typed.
            var familyNameValue by remember {
                mutableStateOf(TextFieldValue(userData?.familyName ?: ""))
            }
            var givenNameValue by remember {
                mutableStateOf(TextFieldValue(userData?.givenName ?: ""))
            }
            // Without a stored address the field shows the email label text
            val emailValue by remember {
                mutableStateOf(TextFieldValue(userData?.email ?: fragment.getString(R.string.email)))
            }
            var phone1Value by remember {
                mutableStateOf(TextFieldValue(userData?.getFirstPhoneObject()?.phone ?: ""))
            }
            var phone2Value by remember {
                mutableStateOf(TextFieldValue(userData?.getSecondPhoneObject()?.phone ?: ""))
            }
            var phone3Value by remember {
                mutableStateOf(TextFieldValue(userData?.getThirdPhoneObject()?.phone ?: ""))
            }

            // One requester is handed to every field below.
            val focusRequester = remember { FocusRequester() }
            // Editable fields are disabled when vm.isOffice() is true; the email field below is
            // never editable.
            InputField(
                focusRequester = focusRequester,
                label = { Text(stringResource(R.string.family_name)) },
                valueChange = { value -> familyNameValue = value },
                isError = familyNameError != null,
                errorText = familyNameError,
                value = familyNameValue,
                enabled = !fragment.vm.isOffice(),
                keyboardActions = {},
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            InputField(
                focusRequester = focusRequester,
                label = { Text(stringResource(R.string.given_name)) },
                valueChange = { value -> givenNameValue = value },
                isError = givenNameError != null,
                errorText = givenNameError,
                value = givenNameValue,
                enabled = !fragment.vm.isOffice(),
                keyboardActions = {},
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            // Read-only: the field is disabled and valueChange ignores input, so emailValue never
            // changes after first composition.
            InputField(
                focusRequester = focusRequester,
                label = { Text(stringResource(R.string.email)) },
                valueChange = {},
                isError = false,
                errorText = null,
                value = emailValue,
                enabled = false,
                keyboardActions = {},
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                showSuggestionsContextButton = false
            )
            InputField(
                focusRequester = focusRequester,
                label = { Text(stringResource(R.string.phone)) },
                valueChange = { value -> phone1Value = value },
                isError = phone1Error != null,
                errorText = phone1Error,
                value = phone1Value,
                enabled = !fragment.vm.isOffice(),
                keyboardActions = {},
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                )
            )
            val phones: List<UserPhone>? = userData?.phones
            // Extra phone fields depend on the stored phone count. With one stored phone the
            // second field appears, and with two the third does too, capped at three fields. When
            // isOffice() is true neither extra field is shown.
            if (!fragment.vm.isOffice() && phones != null && phones.size >= 1) {
                InputField(
                    focusRequester = focusRequester,
                    label = { Text(stringResource(R.string.phone)) },
                    valueChange = { value -> phone2Value = value },
                    isError = phone2Error != null,
                    errorText = phone2Error,
                    value = phone2Value,
                    enabled = !fragment.vm.isOffice(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    )
                )
            }
            // The third field needs at least two stored phones.
            if (!fragment.vm.isOffice() && phones != null && phones.size >= 2) {
                InputField(
                    focusRequester = focusRequester,
                    label = { Text(stringResource(R.string.phone)) },
                    valueChange = { value -> phone3Value = value },
                    isError = phone3Error != null,
                    errorText = phone3Error,
                    value = phone3Value,
                    enabled = !fragment.vm.isOffice(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    )
                )
            }
        }
    }
}
