/*
 * Enumerates four user categories, in the order ADMIN, OFFICE, PRIVATE, NONE.
 */
package com.taltato.searcher.network.model

enum class UserType {
    ADMIN,OFFICE,PRIVATE,NONE
}
