/*
 * Lists the selectable backends, each pairing a base URL with a display label. The URL is compared
 * against the settings value, and PROD is the fallback when nothing matches.
 */
package com.taltato.searcher.features.testDebug

enum class ServerId(val url: String, val text: String) {
    TEST_1("https://mobile-gateway.test1.example", "Test1"),
    TEST_2("https://mobile-gateway.test2.example", "Test2"),
    TEST_3("https://mobile-gateway.test3.example", "Test3"),
    TEST_4("https://mobile-gateway.test4.example", "Test4"),
    TEST_5("https://mobile-gateway.test5.example", "Test5"),
    PROD("https://mobile-gateway.example", "Prod");
}
