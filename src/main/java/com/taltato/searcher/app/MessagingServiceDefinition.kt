/*
 * Koin definition that creates a MessagingService directly, without ApiModuleDefinition.
 */
package com.taltato.searcher.app

import com.taltato.searcher.push.MessagingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessagingServiceDefinition : Function2<Scope, ParametersHolder, MessagingService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MessagingService {
		// Each invocation constructs a fresh instance, and nothing is read from the scope or
		// parameters.
		return MessagingService()
	}
}
