/*
 * Sealed parent of the name-update results posted through userNameState.
 */
package com.taltato.searcher.data.userData.ui.viewmodel

sealed class UserNameState
