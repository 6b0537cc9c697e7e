package com.taltato.searcher.features.homescreen.ui.viewmodel

/**
 * One home section in the saved order; type is the section's label.
 */
data class HomeScreenItem(val type: String)
