/*
 * Fetches the profile through the fragment's view model only when the user is logged in.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.State

fun fetchProfileIfLoggedIn (
    loggedInState: State<Boolean?>,
    fragment:      ProfileFragmentC
) {
    // A null login state counts as logged out.
    val loggedIn = loggedInState.value ?: false
    if (loggedIn) {
        fragment.vm.fetchProfile()
    }
}
