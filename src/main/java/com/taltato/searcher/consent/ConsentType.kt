/*
 * Lists consent templates with their string ids; ConsentManager compares these ids against each
 * Usercentrics service consent's templateId.
 */
package com.taltato.searcher.consent

enum class ConsentType(val id: String) {
    FIREBASE_CRASHLYTICS("cE0B0wy4Z"),
    GOOGLE_TAG_MANAGER("BJ59EidsWQ"),
    USERCENTRICS_USERMANAGEMENT_PLATFORM("H1Vl5NidjWX"),
    GOOGLE_ANALYTICS_FOR_FIREBASE("diWdt4yLB"),
    GOOGLE_ADS_REMARKETING("B1Hk_zoTX"),
    GOOGLE_ANALYTICS("HkocEodjb7"),
    GOOGLE_ANALYTICS_PERSONAL_DATA("D4-fNY8O57CzXf"),
}
