/*
 * Koin definition that creates a DeeplinkProcessor, which needs no injected dependencies.
 */
package com.taltato.searcher.app

import com.taltato.searcher.router.DeeplinkProcessor
import org.koin.core.definition.Definition

val DeeplinkProcessorDefinition: Definition<DeeplinkProcessor> = {
    DeeplinkProcessor()
}
