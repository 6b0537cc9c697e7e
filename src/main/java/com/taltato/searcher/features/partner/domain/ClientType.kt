/*
 * Partner client roles, each pairing a type string that getClientTypeDto matches with a Hungarian
 * display label.
 */
package com.taltato.searcher.features.partner.domain

enum class ClientType(val type: String, val text: String) {
    SEARCHER(type = "SEARCHER", text = "Kereső"),
    RENTER(type = "RENTER", text = "Bérlő"),
    CLIENT(type = "CLIENT", text = "Vevő"),
    LANDLORD(type = "LANDLORD", text = "Bérbeadó"),
    SELLER(type = "SELLER", text = "Eladó"),
}
