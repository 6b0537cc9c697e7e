/*
 * Registers the app's view models with a Koin module as factory definitions.
 * ViewModelModuleDefinition is a one-argument function object. Its invoke runs against the module
 * it is given and, block by block, pairs a view model class with a definition function in a
 * BeanDefinition of kind Factory, wraps that in a FactoryInstanceFactory and indexes it in the
 * module. Every block reads the root scope qualifier from the private ScopeRegistry object. No
 * view model is constructed here; Koin calls the stored functions later, once per resolve.
 */
package com.taltato.searcher.app

import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.data.userData.ui.viewmodel.RequestDataViewModel
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewModel
import com.taltato.searcher.features.adObserverAdList.viewmodel.AdObserverAdListViewModel
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewModel
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedViewModel
import com.taltato.searcher.features.authentication.ui.viewmodel.AuthViewModel
import com.taltato.searcher.features.chat.ui.viewmodel.MessagesViewModel
import com.taltato.searcher.features.clusterList.ClusterViewModel
import com.taltato.searcher.features.feedback.ui.viewmodel.FeedbackViewModel
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.gallery.GalleryViewModel
import com.taltato.searcher.features.hiddenads.HiddenAdsViewModel
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeViewModel
import com.taltato.searcher.features.more.ProfileViewModel
import com.taltato.searcher.features.notifications.NotificationsViewModel
import com.taltato.searcher.features.ownAds.OwnAdsViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.AssignmentListViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerDetailViewModel
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewModel
import com.taltato.searcher.features.rating.ui.viewmodel.RatingViewModel
import com.taltato.searcher.features.search.ui.SearchListViewModel
import com.taltato.searcher.features.searchSaving.SearchSavingViewModel
import com.taltato.searcher.features.settings.SettingsViewModel
import com.taltato.searcher.features.share.ShareableAdsViewModel
import com.taltato.searcher.features.share.SharedAdsViewModel
import com.taltato.searcher.features.testDebug.DebugViewModel

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

// Koin 3.5 keeps ScopeRegistry.rootScopeQualifier internal; this is the same "_root_" qualifier.
private object ScopeRegistry {
    /**
     * An object's property is created once, on first access, so every block below reads this same
     * qualifier instance.
     */
    val rootScopeQualifier = StringQualifier("_root_")
}

// Registers every view model of the app as a factory definition in the root scope.
internal object ViewModelModuleDefinition : Lambda<Unit>(1),
    Function1<Module, Unit> {
    /**
     * Adds 28 factory definitions to the given module, one per view model class, each built by the
     * same five steps. Arity 1 in Lambda matches Function1<Module, Unit>, so this object can serve
     * as the module's declaration block. Applying it twice to the same module indexes every class
     * twice under identical keys.
     */
    override fun invoke(module: Module) {
        // The definition lambda receives the resolving scope and the parameters passed at the call
        // site. Because the kind is a factory, it runs again on every request, so each request can
        // supply different parameters.
        val def: Function2<Scope, ParametersHolder, DebugViewModel> = DebugViewModelFactory
        // These definitions belong to the root scope. Lookups made from the root scope, or from
        // scopes that fall back to it, can find them.
        val rootScopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        // A factory builds a new instance on every resolve and caches none. Nothing is constructed
        // while the module loads, so the order of the blocks here has no effect on construction.
        val kind: Kind = Kind.Factory
        // With no secondary types, the definition is indexed only under its own class. A request
        // for a supertype or interface of that class will not find it here.
        val emptyList: List<KClass<Any>> = emptyList()
        // Arguments go in the order scope qualifier, primary type, name qualifier, definition
        // lambda, kind, secondary types. The null name qualifier means the key is just the class
        // plus the root scope. A second unnamed definition for the same class in that scope would
        // get the same key.
        val instanceFactory: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier,
                DebugViewModel::class,
                null,
                def,
                kind,
                emptyList
            )
        )
        // This call is what puts the factory into the module's mappings, keyed by type, name
        // qualifier and scope. Without it the class cannot be resolved, even though the definition
        // object exists.
        module.indexPrimaryType(instanceFactory)
        // KoinDefinition pairs the module with the factory so options such as extra bound types
        // can be chained onto it. The result is not kept, so no such options are added to any
        // definition in this method.
        KoinDefinition(module, instanceFactory)



        // Each following block repeats the pattern above and changes only the class literal and
        // its definition lambda. The lambda must produce an instance of the class beside it,
        // because callers receive the result as that class.
        val def2 = AuthViewModelDefinition::invoke
        // def2 is a callable reference bound to the AuthViewModelDefinition object. Its invoke
        // must take a Scope and then a ParametersHolder and return AuthViewModel for the reference
        // to fit the definition parameter.
        val rootScopeQualifier2: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind2: Kind = Kind.Factory
        // emptyList() returns Kotlin's shared empty list object, so these repeated calls allocate
        // nothing new, and every definition gets the same empty set of secondary types.
        val emptyList2: List<KClass<Any>> = emptyList()
        val instanceFactory2: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier2,
                AuthViewModel::class,
                null,
                def2,
                kind2,
                emptyList2
            )
        )
        // Indexed under AuthViewModel in the root scope, so a request for that class with no name
        // qualifier resolves to this factory.
        module.indexPrimaryType(instanceFactory2)
        KoinDefinition(module, instanceFactory2)



        // Here the object itself is passed rather than a reference to its invoke, so
        // NotificationsViewModelDefinition must itself be a function of scope and parameters that
        // returns NotificationsViewModel.
        val def12 = NotificationsViewModelDefinition
        val rootScopeQualifier12: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind12: Kind = Kind.Factory
        val emptyList12: List<KClass<Any>> = emptyList()
        // The kind value and this wrapper both say factory, and the wrapper is what runs the
        // definition again on each get.
        val instanceFactory12: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier12,
                NotificationsViewModel::class,
                null,
                def12,
                kind12,
                emptyList12
            )
        )
        // Each class appears in exactly one block of this method, so no two indexPrimaryType calls
        // here share a key.
        module.indexPrimaryType(instanceFactory12)
        KoinDefinition(module, instanceFactory12)


        // Nothing runs ClusterViewModelDefinition here. An exception it throws, or a dependency it
        // cannot find, shows up when ClusterViewModel is resolved, not while this method runs.
        val def18 = ClusterViewModelDefinition
        val rootScopeQualifier18: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind18: Kind = Kind.Factory
        val emptyList18: List<KClass<Any>> = emptyList()
        val instanceFactory18: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier18,
                ClusterViewModel::class,
                null,
                def18,
                kind18,
                emptyList18
            )
        )
        module.indexPrimaryType(instanceFactory18)
        KoinDefinition(module, instanceFactory18)




        // The local names and their numbers have no effect on registration; only the values passed
        // to BeanDefinition do.
        val def119 = AdObserverAdListViewModelFactory
        val rootScopeQualifier19: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind19: Kind = Kind.Factory
        val emptyList19: List<KClass<Any>> = emptyList()
        val instanceFactory19: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier19,
                AdObserverAdListViewModel::class,
                null,
                def119,
                kind19,
                emptyList19
            )
        )
        module.indexPrimaryType(instanceFactory19)
        KoinDefinition(module, instanceFactory19)



        // ProfileViewModelFactory is passed directly, like DebugViewModelFactory in the first
        // block, so each resolve of ProfileViewModel calls into that one shared object.
        val def13 = ProfileViewModelFactory
        val rootScopeQualifier13: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind13: Kind = Kind.Factory
        val emptyList13: List<KClass<Any>> = emptyList()
        val instanceFactory13: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier13,
                ProfileViewModel::class,
                null,
                def13,
                kind13,
                emptyList13
            )
        )
        module.indexPrimaryType(instanceFactory13)
        KoinDefinition(module, instanceFactory13)

        // AdDetailViewModelFactory receives the resolving scope as its first argument, so it can
        // fetch the view model's own dependencies from that scope when it builds one.
        val def5 = AdDetailViewModelFactory
        val rootScopeQualifier5: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind5: Kind = Kind.Factory
        val emptyList5: List<KClass<Any>> = emptyList()
        val instanceFactory5: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier5,
                AdDetailViewModel::class,
                null,
                def5,
                kind5,
                emptyList5
            )
        )
        module.indexPrimaryType(instanceFactory5)
        KoinDefinition(module, instanceFactory5)

        // Objects named with Factory and objects named with Definition go into the same
        // BeanDefinition parameter; the name suffix changes nothing in how Koin treats them.
        val def6 = SettingsViewModelFactory
        val rootScopeQualifier6: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind6: Kind = Kind.Factory
        val emptyList6: List<KClass<Any>> = emptyList()
        val instanceFactory6: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier6,
                SettingsViewModel::class,
                null,
                def6,
                kind6,
                emptyList6
            )
        )
        module.indexPrimaryType(instanceFactory6)
        KoinDefinition(module, instanceFactory6)

        val def14 = SearchSavingViewModelFactory
        val rootScopeQualifier14: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind14: Kind = Kind.Factory
        val emptyList14: List<KClass<Any>> = emptyList()
        val instanceFactory14: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier14,
                SearchSavingViewModel::class,
                null,
                def14,
                kind14,
                emptyList14
            )
        )
        module.indexPrimaryType(instanceFactory14)
        KoinDefinition(module, instanceFactory14)

        val def15 = AdReportViewModelFactory
        val rootScopeQualifier15: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind15: Kind = Kind.Factory
        val emptyList15: List<KClass<Any>> = emptyList()
        val instanceFactory15: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier15,
                AdReportViewModel::class,
                null,
                def15,
                kind15,
                emptyList15
            )
        )
        module.indexPrimaryType(instanceFactory15)
        KoinDefinition(module, instanceFactory15)

        val def16 = FeedbackViewModelFactory
        val rootScopeQualifier16: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind16: Kind = Kind.Factory
        val emptyList16: List<KClass<Any>> = emptyList()
        val instanceFactory16: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier16,
                FeedbackViewModel::class,
                null,
                def16,
                kind16,
                emptyList16
            )
        )
        module.indexPrimaryType(instanceFactory16)
        KoinDefinition(module, instanceFactory16)

        val def17 = OwnAdsViewModelFactory
        val rootScopeQualifier17: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind17: Kind = Kind.Factory
        val emptyList17: List<KClass<Any>> = emptyList()
        val instanceFactory17: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier17,
                OwnAdsViewModel::class,
                null,
                def17,
                kind17,
                emptyList17
            )
        )
        module.indexPrimaryType(instanceFactory17)
        KoinDefinition(module, instanceFactory17)

        // Like def2, this is a reference to invoke. That form needs only a matching invoke method,
        // while passing the object itself, as with NotificationsViewModelDefinition, needs the
        // object to implement the function type.
        val def22 = MessagesViewModelDefinition::invoke
        val rootScopeQualifier22: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind22: Kind = Kind.Factory
        val emptyList22: List<KClass<Any>> = emptyList()
        val instanceFactory22: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier22,
                MessagesViewModel::class,
                null,
                def22,
                kind22,
                emptyList22
            )
        )
        module.indexPrimaryType(instanceFactory22)
        KoinDefinition(module, instanceFactory22)

        val def26 = RequestDataViewModelDefinition::invoke
        val rootScopeQualifier26: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind26: Kind = Kind.Factory
        val emptyList26: List<KClass<Any>> = emptyList()
        val instanceFactory26: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier26,
                RequestDataViewModel::class,
                null,
                def26,
                kind26,
                emptyList26
            )
        )
        module.indexPrimaryType(instanceFactory26)
        // RequestDataViewModel sits in a data package rather than a features package but is
        // registered the same way; its package plays no part in the key beyond its full class
        // name.
        KoinDefinition(module, instanceFactory26)

        val def27 = HomeViewModelDefinition::invoke
        val rootScopeQualifier27: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind27: Kind = Kind.Factory
        val emptyList27: List<KClass<Any>> = emptyList()
        val instanceFactory27: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier27,
                HomeViewModel::class,
                null,
                def27,
                kind27,
                emptyList27
            )
        )
        module.indexPrimaryType(instanceFactory27)
        KoinDefinition(module, instanceFactory27)

        val def28 = RatingViewModelDefinition::invoke
        val rootScopeQualifier28: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind28: Kind = Kind.Factory
        val emptyList28: List<KClass<Any>> = emptyList()
        val instanceFactory28: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier28,
                RatingViewModel::class,
                null,
                def28,
                kind28,
                emptyList28
            )
        )
        module.indexPrimaryType(instanceFactory28)
        KoinDefinition(module, instanceFactory28)


        // With no secondary types on any block, asking for BaseViewModel returns this definition.
        // It never returns one of the feature view models listed here, even though they may extend
        // it.
        val def29 = BaseViewModelDefinition::invoke
        val rootScopeQualifier29: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind29: Kind = Kind.Factory
        val emptyList29: List<KClass<Any>> = emptyList()
        val instanceFactory29: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier29,
                BaseViewModel::class,
                null,
                def29,
                kind29,
                emptyList29
            )
        )
        module.indexPrimaryType(instanceFactory29)
        KoinDefinition(module, instanceFactory29)

        val def30 = HiddenAdsViewModelDefinition::invoke
        val rootScopeQualifier30: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind30: Kind = Kind.Factory
        val emptyList30: List<KClass<Any>> = emptyList()
        val instanceFactory30: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                rootScopeQualifier30,
                HiddenAdsViewModel::class,
                null,
                def30,
                kind30,
                emptyList30
            )
        )
        module.indexPrimaryType(instanceFactory30)
        KoinDefinition(module, instanceFactory30)

        val shareAbleAdsDefinition = ShareableAdsViewModelDefinition::invoke
        // Named quality15 rather than following the rootScopeQualifier names, but it reads the
        // same root qualifier, so this definition is still in the root scope.
        val quality15: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind31: Kind = Kind.Factory
        val emptyList31: List<KClass<Any>> = emptyList()
        val instanceFactory31: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality15,
                ShareableAdsViewModel::class,
                null,
                shareAbleAdsDefinition,
                kind31,
                emptyList31
            )
        )
        module.indexPrimaryType(instanceFactory31)
        KoinDefinition(module, instanceFactory31)



        val filterDefinition = FilterViewModelCDefinition::invoke
        val quality: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind32: Kind = Kind.Factory
        val emptyList32: List<KClass<Any>> = emptyList()
        val instanceFactory32: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality,
                FilterViewModelC::class,
                null,
                filterDefinition,
                kind32,
                emptyList32
            )
        )
        module.indexPrimaryType(instanceFactory32)
        KoinDefinition(module, instanceFactory32)



        // sharedAdsDefinition2 is the object itself, while ShareableAdsViewModel two blocks up
        // uses an invoke reference. Either way, it becomes the definition function of its
        // BeanDefinition.
        val sharedAdsDefinition2 = SharedAdsViewModelDefinition
        val quality2: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind33: Kind = Kind.Factory
        val emptyList33: List<KClass<Any>> = emptyList()
        val instanceFactory33: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality2,
                SharedAdsViewModel::class,
                null,
                sharedAdsDefinition2,
                kind33,
                emptyList33
            )
        )
        module.indexPrimaryType(instanceFactory33)
        KoinDefinition(module, instanceFactory33)


        // From here to the end, every block passes its object directly rather than an invoke
        // reference.
        val searchListDef = SearchListViewModelDefinition
        val quality3: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind3: Kind = Kind.Factory
        val emptyList3: List<KClass<Any>> = emptyList()
        val instanceFactory3: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality3,
                SearchListViewModel::class,
                null,
                searchListDef,
                kind3,
                emptyList3
            )
        )
        module.indexPrimaryType(instanceFactory3)
        KoinDefinition(module, instanceFactory3)

        val galleryDef = GalleryViewModelDefinition
        val quality5: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind34: Kind = Kind.Factory
        val emptyList34: List<KClass<Any>> = emptyList()
        val instanceFactory34: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality5,
                GalleryViewModel::class,
                null,
                galleryDef,
                kind34,
                emptyList34
            )
        )
        module.indexPrimaryType(instanceFactory34)
        KoinDefinition(module, instanceFactory34)

        // PartnerDetailViewModel, CallbackViewModel, PartnerListViewModel and
        // AssignmentListViewModel get four separate keys; sharing a package does not group them in
        // Koin.
        val partnerDetailDef = PartnerDetailViewModelDefinition
        val quality11: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind11: Kind = Kind.Factory
        val emptyList11: List<KClass<Any>> = emptyList()
        val instanceFactory11: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality11,
                PartnerDetailViewModel::class,
                null,
                partnerDetailDef,
                kind11,
                emptyList11
            )
        )
        module.indexPrimaryType(instanceFactory11)
        KoinDefinition(module, instanceFactory11)


        val callbackDef = CallbackViewModelDefinition
        val quality7: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind7: Kind = Kind.Factory
        val emptyList7: List<KClass<Any>> = emptyList()
        val instanceFactory7: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality7,
                CallbackViewModel::class,
                null,
                callbackDef,
                kind7,
                emptyList7
            )
        )
        module.indexPrimaryType(instanceFactory7)
        KoinDefinition(module, instanceFactory7)

        val partnerListDef = PartnerListViewModelDefinition
        val quality8: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind8: Kind = Kind.Factory
        val emptyList8: List<KClass<Any>> = emptyList()
        val instanceFactory8: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality8,
                PartnerListViewModel::class,
                null,
                partnerListDef,
                kind8,
                emptyList8
            )
        )
        module.indexPrimaryType(instanceFactory8)
        KoinDefinition(module, instanceFactory8)

        val assignmentListDef = AssignmentListViewModelDefinition
        val quality9: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind9: Kind = Kind.Factory
        val emptyList9: List<KClass<Any>> = emptyList()
        val instanceFactory9: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality9,
                AssignmentListViewModel::class,
                null,
                assignmentListDef,
                kind9,
                emptyList9
            )
        )
        module.indexPrimaryType(instanceFactory9)
        KoinDefinition(module, instanceFactory9)

        val savedDef = SavedViewModelDefinition
        val quality10: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind10: Kind = Kind.Factory
        val emptyList10: List<KClass<Any>> = emptyList()
        val instanceFactory10: InstanceFactory<*> = FactoryInstanceFactory(
            BeanDefinition(
                quality10,
                SavedViewModel::class,
                null,
                savedDef,
                kind10,
                emptyList10
            )
        )
        module.indexPrimaryType(instanceFactory10)
        // invoke returns without keeping a reference to any of the factories; from here on, the
        // module's mappings hold them.
        KoinDefinition(module, instanceFactory10)
    }
}
