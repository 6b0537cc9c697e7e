/*
 * Phone-update failure state carrying the error message, which may be null.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

class FailedPhoneUpdate(
    val errorMessage: String?
) : UserPhoneState()
