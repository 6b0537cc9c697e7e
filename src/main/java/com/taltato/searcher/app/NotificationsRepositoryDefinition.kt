/*
 * Koin definition for NotificationsRepository. Its one positional constructor argument is fetched
 * from the scope by inferred type, and the parameters holder is left unused.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.notifications.service.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationsRepositoryDefinition :
    Function2<Scope, ParametersHolder, NotificationsRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        NotificationsRepository(
            scope.get()
        )
}
