/*
 * Merges two LiveData sources into one that emits a pair of both latest values whenever either
 * source changes.
 */
package cz.obrirel.emailclient.kexts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B> LiveData<A>.combineLatest(b: LiveData<B>): LiveData<Pair<A?, B?>> {
    val data = MediatorLiveData<Pair<A?, B?>>()

    data.value = null

    // A side stays null until its source emits, so A emitting 1 first yields Pair(1, null).
    var lastA: A? = null
    var lastB: B? = null

    data.addSource(this) {
        lastA = it
        data.value = Pair(it, lastB)
    }
    data.addSource(b) {
        lastB = it
        data.value = Pair(lastA, it)
    }

    return data
}
