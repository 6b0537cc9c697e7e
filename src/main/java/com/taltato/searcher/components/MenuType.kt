/*
 * Lists the action kinds a MenuModel entry carries to the click handler.
 */
package com.taltato.searcher.components

enum class MenuType {
    MENU_AD_REPORT,
    MENU_HIDE,
    MENU_SHOW,
    MENU_REMOVE_PROFILE,
    MENU_REMOVE,
    MENU_CHANGE_NAME
}
