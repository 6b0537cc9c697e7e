/*
 * Names the two authentication flows: logging in or registering.
 */
package com.taltato.searcher.account

enum class AuthType {
    LOGIN, REGISTER
}
