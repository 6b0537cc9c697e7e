/*
 * Renders the personal-details form as a Compose column: family and given name, a read-only email
 * field and up to three phone fields. Each field's text is held in state remembered on first
 * composition and seeded from userData. The MutableState holders are handed to listener objects,
 * which can write edits back and call into the fragment. Error strings come in through the
 * constructor, so a field shows an error only when the caller builds this object with a non-null
 * message. Office mode, read from fragment.vm, disables the name and first-phone fields and hides
 * the extra phone fields.
 */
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
import androidx.compose.ui.platform.LocalFocusManager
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
 * Holds the inputs for one render. When userData is null, every editable field starts empty, and
 * the email field shows its label text instead.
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
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            // These remember calls have no keys, so each value is set only on first composition. A
            // later instance built with different userData and invoked at the same call site does
            // not reset text already in the fields.
            val familyNameValue = remember {
                mutableStateOf(TextFieldValue(userData?.familyName ?: ""))
            }
            val givenNameValue = remember {
                mutableStateOf(TextFieldValue(userData?.givenName ?: ""))
            }
            // Without a stored address the field shows the email label text
            val emailValue by remember {
                // emailValue is read through delegation because no listener writes it. The other
                // fields keep their MutableState objects so they can be passed on.
                mutableStateOf(TextFieldValue(userData?.email ?: fragment.getString(R.string.email)))
            }
            // A missing phone object or a null phone from the get…PhoneObject helpers leaves the
            // field empty.
            val phone1Value = remember {
                mutableStateOf(TextFieldValue(userData?.getFirstPhoneObject()?.phone ?: ""))
            }
            val phone2Value = remember {
                mutableStateOf(TextFieldValue(userData?.getSecondPhoneObject()?.phone ?: ""))
            }
            val phone3Value = remember {
                mutableStateOf(TextFieldValue(userData?.getThirdPhoneObject()?.phone ?: ""))
            }

            // A single FocusRequester instance is attached to every field in the column.
            val focusRequester = remember { FocusRequester() }
            // The focus manager is handed to each change listener together with that field's
            // state.
            val focusManager = LocalFocusManager.current
            // The family-name listener also receives the given-name state, and the given-name
            // listener gets the reverse, so each listener has access to both names.
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(stringResource(R.string.family_name)) },
                onValueChange = FamilyNameChangeListener(fragment, focusManager, familyNameValue, givenNameValue),
                isError = familyNameError != null,
                errorMessage = familyNameError,
                textState = familyNameValue.value,
                isEnabled = !fragment.vm.isOffice(),
                onClick = FamilyNameOfficeWarning(fragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(stringResource(R.string.given_name)) },
                onValueChange = GivenNameChangeListener(fragment, focusManager, givenNameValue, familyNameValue),
                isError = givenNameError != null,
                errorMessage = givenNameError,
                textState = givenNameValue.value,
                isEnabled = !fragment.vm.isOffice(),
                onClick = GivenNameOfficeWarning(fragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            // Email is never editable here: the field is always disabled, its changes go to
            // EmptyTextFieldListener, and isError is fixed to false.
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(stringResource(R.string.email)) },
                onValueChange = EmptyTextFieldListener,
                isError = false,
                errorMessage = null,
                textState = emailValue,
                isEnabled = false,
                onClick = EmailCantChangeWarning(fragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                )
            )
            // The first phone field is always present, even when phones is null or empty. Like the
            // name fields, it is disabled in office mode.
            InputField(
                focusRequester = focusRequester,
                placeholder = { Text(stringResource(R.string.phone)) },
                onValueChange = FirstPhoneChangeListener(userData, fragment, focusManager, phone1Value),
                isError = phone1Error != null,
                errorMessage = phone1Error,
                textState = phone1Value.value,
                isEnabled = !fragment.vm.isOffice(),
                onClick = FirstPhoneOfficeWarning(fragment),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                )
            )
            // The number of stored phones decides how many extra fields appear. Null or empty
            // shows only the first field, one phone adds the second field, and two or more phones
            // add the third as well.
            val phones: List<UserPhone>? = userData?.phones
            // This branch already requires non-office mode, so isEnabled below always evaluates to
            // true, and no onClick warning is passed.
            if (!fragment.vm.isOffice() && phones != null && phones.size >= 1) {
                InputField(
                    focusRequester = focusRequester,
                    placeholder = { Text(stringResource(R.string.phone)) },
                    onValueChange = SecondPhoneChangeListener(userData, fragment, focusManager, phone2Value),
                    isError = phone2Error != null,
                    errorMessage = phone2Error,
                    textState = phone2Value.value,
                    isEnabled = !fragment.vm.isOffice(),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    )
                )
            }
            // Example: with phones of size 2 and office mode off, both this check and the one
            // before pass, so all three phone fields render. Like the other phone listeners, this
            // one receives userData as well as the fragment.
            if (!fragment.vm.isOffice() && phones != null && phones.size >= 2) {
                InputField(
                    focusRequester = focusRequester,
                    placeholder = { Text(stringResource(R.string.phone)) },
                    onValueChange = ThirdPhoneChangeListener(userData, fragment, focusManager, phone3Value),
                    isError = phone3Error != null,
                    errorMessage = phone3Error,
                    textState = phone3Value.value,
                    isEnabled = !fragment.vm.isOffice(),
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
