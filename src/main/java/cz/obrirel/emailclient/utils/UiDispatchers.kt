/*
 * Shared coroutine dispatchers for separate kinds of work. Single-thread ones run their tasks one
 * at a time in submission order, cached pools add threads as needed, and network work uses
 * Dispatchers.IO.
 */
package cz.obrirel.emailclient.utils

import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object UiDispatchers {
    /**
     * Executors are created on first access of this object, and nothing here shuts them down.
     */
    val async = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val draft = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val emailSync = Executors.newCachedThreadPool().asCoroutineDispatcher()
    val accountManager = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val inboxManager = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val localDataDispatcher = Executors.newCachedThreadPool().asCoroutineDispatcher()
    val networkDataDispatcher = Dispatchers.IO
}
