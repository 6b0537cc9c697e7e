package com.taltato.searcher.util

object Constants {
    /**
     * Set on the previous back stack entry's saved state when an ad report was sent.
     */
    const val BUNDLE_KEY_AD_FRAGMENT_C_REPORT_LOADED = "ad_fragment_c_report_loaded"
}
