/*
 * An empty FileProvider subclass that gives the app its own provider class.
 */
package com.taltato.searcher.util

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
