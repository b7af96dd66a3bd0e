package cz.obrirel.emailclient.messageui.viewmodel

import cz.obrirel.emailclient.core.jni.data.NMessagesLoadResult

/** A page of messages as the list loads it: the messages and whether they came from the cache only. */
typealias GetMessagesResponse = NMessagesLoadResult
