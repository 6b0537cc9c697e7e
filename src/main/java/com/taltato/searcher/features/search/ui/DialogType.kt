/*
 * Lists the dialog kinds a DialogEvent can name; CommentDialogEvent always passes COMMENT, and the
 * base class also allows a null type.
 */
package com.taltato.searcher.features.search.ui

enum class DialogType {
    MODIFY_FILTER,
    HIDING,
    SORTING,
    LOGOUT,
    EXIT,
    REMOVE_ACCOUNT,
    PARTNER_STATUS,
    SUSTAINABILITY,
    MODIFY_OWN_AD_STATUS,
    REMOVE_OWN_AD,
    COMMENT,
    MODIFY_NAME,
    RATING,
    PERMISSION,
    FILTER_SINGLE_SELECT,
    FILTER_MULTI_SELECT,
    FILTER_INPUT,
    FILTER_PICKER,
    FILTER_LOCATION,
    REMOVE_ALL_HISTORY,
    PARTNER_REVIEW,
    LEGAL_CONTENT,
    LEGAL_CREDIT,
    CHANGE_SERVER,
    OPEN_STORE
}
