/*
 * Pairs a menu action type with the title text the dropdown shows.
 */
package com.taltato.searcher.components

data class MenuModel(
    val menuType: MenuType,
    val menuTitle: String
)
