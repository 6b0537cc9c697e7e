/*
 * Singleton state posted when a name update succeeds; it carries no data.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

object SuccessfulNameUpdate : UserNameState()
