/*
 * Save-search callback: logged-in users check for an existing saved search, others go to login
 * tagged save_search.
 */
package com.taltato.searcher.features.search.ui

class SaveSearchAction(private val fragment: SearchListFragmentC) : () -> Unit {
    override fun invoke() {
        if (fragment.vm.sessionManager.isLoggedIn) {
            fragment.vm.checkIfSearchIsSavedAlready()
        } else {
            fragment.navigateToLogin("save_search")
        }
    }
}
