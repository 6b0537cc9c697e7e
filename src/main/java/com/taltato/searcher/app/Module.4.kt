package com.taltato.searcher.app

import org.koin.dsl.module

/**
 * Each declaration object is a Module-receiver function; Koin's module() runs it immediately, when
 * this top-level property is first initialised.
 */
val trackingModule = module(moduleDeclaration = TrackingModuleDefinition)
val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
val dataSourceModule = module(moduleDeclaration = DataSourceModuleDefinition)
val repositoryModule = module(moduleDeclaration = RepositoryModuleDefinition)
val useCaseModule = module(moduleDeclaration = UseCaseModuleDefinition)
val managerModule = module(moduleDeclaration = ManagerModuleDefinition)
val databaseModule = module(moduleDeclaration = DatabaseModuleDefinition)
val processorModule = module(moduleDeclaration = ProcessorModuleDefinition)
val apiModule = module(moduleDeclaration = ApiModuleDefinition)
val retrofitModule = module(moduleDeclaration = RetrofitModuleDefinition)
