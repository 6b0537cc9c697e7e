/*
 * Gives the autosuggest result list its own named type over an ArrayList of Suggest.
 */
package com.taltato.searcher.features.autosuggest.service.model

class SuggestResponse : ArrayList<Suggest>()
