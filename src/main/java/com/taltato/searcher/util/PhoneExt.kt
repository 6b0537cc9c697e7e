/*
 * Declares PhoneExt as an empty class with no members.
 */
package com.taltato.searcher.util

class PhoneExt
