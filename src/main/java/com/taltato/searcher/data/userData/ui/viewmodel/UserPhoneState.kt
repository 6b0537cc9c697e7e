/*
 * Sealed parent of the phone-update results posted through userPhoneState.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

sealed class UserPhoneState
