/*
 * Declares SeenState as a single stateless MessageState instance.
 */
package com.taltato.searcher.features.chat.ui.view

object SeenState: MessageState() {

}
