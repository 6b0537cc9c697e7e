/*
 * Event carrying a LocationDefault to EventBus subscribers of this type.
 */
package com.taltato.searcher.event

import com.taltato.searcher.features.autosuggest.service.model.LocationDefault

class LocationActivityEvent(val locationDefault: LocationDefault) : BaseEvent()
