/*
 * Empty open base class giving several config section models a common supertype.
 */
package com.taltato.searcher.config.service.model.response

open class BaseConfigResponse
