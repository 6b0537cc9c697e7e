/*
 * Singleton state posted when a phone update succeeds; it carries no data.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

object SuccessfulPhoneUpdate : UserPhoneState()
