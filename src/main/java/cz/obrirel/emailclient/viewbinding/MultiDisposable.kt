package cz.obrirel.emailclient.viewbinding

import coil.request.Disposable
import coil.request.ImageResult

import kotlinx.coroutines.Deferred

/**
 * Holds multiple sources when bind adapter calls for:
 *
 * - fetching image for fetchable placeholder
 * - then fetching actual image when available
 */
class MultiDisposable(
    private val disposables: List<Disposable>
) : Disposable {

    /**
     * Reports disposed only once every wrapped request is disposed.
     */
    override val isDisposed: Boolean
        get() = disposables.all { it.isDisposed }

    /**
     * Exposes only the first request's job; an empty list throws here.
     */
    override val job: Deferred<ImageResult>
        get() = disposables.first().job

    override fun dispose() {
        disposables.forEach {
            it.dispose()
        }
    }
}
