/*
 * Event with no data, posted once after a successful search save before onboarding.
 */
package com.taltato.searcher.features.searchSaving

import com.taltato.searcher.util.arch.SingleEvent

class SendNotificationEvent : SingleEvent
