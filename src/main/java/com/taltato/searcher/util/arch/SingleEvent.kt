/*
 * Marker interface with no members. ToastEvent implements it.
 */
package com.taltato.searcher.util.arch

interface SingleEvent
