package com.taltato.searcher.util.ext

/**
 * Has no members or state.
 */
class StringExt
