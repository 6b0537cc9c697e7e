/*
 * Name-update failure state carrying the error message, which may be null.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

class FailedNameUpdate(
    val errorMessage: String?
) : UserNameState()
