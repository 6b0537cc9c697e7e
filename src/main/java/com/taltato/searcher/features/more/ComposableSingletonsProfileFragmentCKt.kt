/*
 * Holds composable lambdas that are each created once and shared, so every caller reuses the same
 * instance on recomposition. Most of them show a HintText with a string resource; `lambda-1` shows
 * nothing. `lambda-6` and `lambda-7` show the same additional-phone hint.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.HintText

// Shared composable hint lambdas of the profile form fields
internal object `ComposableSingletons$ProfileFragmentCKt` {
    internal val `lambda-1`: @Composable () -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {
        HintText(stringResource(R.string.family_name_hint))
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        HintText(stringResource(R.string.given_name_hint))
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        HintText(stringResource(R.string.email))
    }

    internal val `lambda-5`: @Composable () -> Unit = {
        HintText(stringResource(R.string.phone))
    }

    internal val `lambda-6`: @Composable () -> Unit = {
        HintText(stringResource(R.string.additional_phone_hint))
    }

    internal val `lambda-7`: @Composable () -> Unit = {
        HintText(stringResource(R.string.additional_phone_hint))
    }
}
