/*
 * Gson TypeToken subclass that keeps SendMessageDataModel as a reified type for use with Gson.
 */
package com.taltato.searcher.features.chat.ui.view

import com.google.gson.reflect.TypeToken
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageDataModel

private class MessageFragmentSendMessageType : TypeToken<SendMessageDataModel>()
