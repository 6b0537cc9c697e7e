/*
 * Wraps a RatingManager so it can be delivered as a SingleEvent.
 */
package com.taltato.searcher.features.rating

import com.taltato.searcher.util.arch.SingleEvent

class ShowRatingEvent(val ratingManager: RatingManager) : SingleEvent
