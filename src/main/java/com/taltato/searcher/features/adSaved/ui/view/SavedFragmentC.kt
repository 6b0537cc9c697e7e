package com.taltato.searcher.features.adSaved.ui.view

/**
 * Maximum character count for a saved search name. The lazy delegate evaluates it only once.
 */
val savedSearchNameMaxChar by lazy { 100 }
