/*
 * Declares DateExt, a class with no members or behaviour.
 */
package com.taltato.searcher.util.ext

class DateExt
