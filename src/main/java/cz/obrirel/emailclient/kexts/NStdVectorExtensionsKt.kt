/*
 * Gives native vector wrappers Kotlin collection-style operations: indexing, list snapshots,
 * emptiness checks, mapping, filtering, iteration and search. Every helper reduces to size() and
 * at(i), walking indices from 0 up to size() - 1, so results keep the vector's element order.
 * Mapping and filtering add elements to Kotlin lists instead of returning views of the vector.
 */
package cz.obrirel.emailclient.kexts

import cz.obrirel.emailclient.core.jni.datatype.DoubleStdVector
import cz.obrirel.emailclient.core.jni.datatype.Int32tStdVector
import cz.obrirel.emailclient.core.jni.vector.NImmutableStdVector
import cz.obrirel.emailclient.core.jni.vector.NMutableStdVector

/**
 * Enables the this[i] syntax used by the helpers below.
 */
operator fun <T> NImmutableStdVector<T>.get(i: Int): T = at(i)

val <T> NImmutableStdVector<T>.items: List<T>
    get() {
        // Builds a new list at call time, so later push_back calls on a mutable vector don't show
        // up in it.
        return List(size()) { get(it) }
    }

fun <T> NImmutableStdVector<T>.first(): T {
    // Mirrors Kotlin's first(): an empty vector throws instead of returning null.
    if (isEmpty()) throw NoSuchElementException()
    return get(0)
}

fun <T> NImmutableStdVector<T>.firstOrNull(): T? {
    if (isEmpty()) return null
    return get(0)
}

operator fun <T> NMutableStdVector<T>.plusAssign(element: T) {
    push_back(element)
}

inline fun <T, R> NImmutableStdVector<T>.map(transform: (T) -> R): List<R> {
    return mapTo(ArrayList(), transform)
}

/**
 * Appends to the given list without clearing it and returns that same list, so several vectors can
 * be collected into one.
 */
inline fun <L : MutableList<R>, T, R> NImmutableStdVector<T>.mapTo(list: L, transform: (T) -> R): L {
    for (i in 0 until this.size()) {
        list.add(transform(this[i]))
    }
    return list
}

/**
 * Elements whose transform returns null are dropped, so mapping [1, 2, 3] with "odd values only"
 * gives two items.
 */
inline fun <T, R : Any> NImmutableStdVector<T>.mapNoNull(transform: (T) -> R?): List<R> {
    return mapToNonNull(ArrayList(), transform)
}

inline fun <L : MutableList<R>, T, R : Any> NImmutableStdVector<T>.mapToNonNull(list: L, transform: (T) -> R?): L {
    for (i in 0 until this.size()) {
        transform(this[i])?.let { list.add(it) }
    }
    return list
}

/**
 * The index passed to transform is the element's position in the vector, not its position in the
 * output list.
 */
inline fun <L : MutableList<R>, T, R : Any> NImmutableStdVector<T>.mapToNonNullIndexed(list: L,
        transform: (Int, T) -> R?): L {
    for (i in 0 until this.size()) {
        transform(i, this[i])?.let { list.add(it) }
    }
    return list
}

inline fun <L : MutableList<R>, T, R> NImmutableStdVector<T>.mapToIndexed(list: L,
        transform: (Int, T) -> R): L {
    for (i in 0 until this.size()) {
        list.add(transform(i, this[i]))
    }
    return list
}

inline fun <T> NImmutableStdVector<T>.filter(predicate: (T) -> Boolean): List<T> {
    return filterTo(ArrayList(), predicate)
}

/**
 * The in-projection lets a list of a supertype of T collect the matches.
 */
inline fun <T, L : MutableList<in T>> NImmutableStdVector<T>.filterTo(destination: L, predicate: (T) -> Boolean): L {
    for (i in 0 until this.size()) {
        val e = this[i]
        if (predicate(e))
            destination.add(e)
    }
    return destination
}

inline fun <T> NImmutableStdVector<T>.forEach(callback: (T) -> Unit) {
    for (i in 0 until this.size()) {
        callback(this.at(i))
    }
}

inline fun <T> NImmutableStdVector<T>.forEach(callback: (Int, T) -> Unit) {
    for (i in 0 until this.size()) {
        callback(i, this.at(i))
    }
}

/**
 * Indexed iteration for the primitive vectors, which hands values to the callback as Kotlin Int
 * and Double.
 */
inline fun Int32tStdVector.forEach(callback: (Int, Int) -> Unit) {
    for (i in 0 until this.size()) {
        callback(i, this.at(i))
    }
}

inline fun DoubleStdVector.forEach(callback: (Int, Double) -> Unit) {
    for (i in 0 until this.size()) {
        callback(i, this.at(i))
    }
}

fun <T> NImmutableStdVector<T>.isEmpty() = size() == 0

fun <T> NImmutableStdVector<T>.isNotEmpty() = size() > 0

inline fun <T> NImmutableStdVector<T>.find(predicate: (T) -> Boolean): T? {
    for (i in 0 until this.size()) {
        val elm = this.at(i)
        if (predicate(elm)) {
            return elm
        }
    }
    return null
}

/**
 * Same as find: it stops at the first match, and null means either no match or a matching null
 * element.
 */
inline fun <T> NImmutableStdVector<T>.firstOrNull(predicate: (T) -> Boolean): T? {
    for (i in 0 until this.size()) {
        val elm = this.at(i)
        if (predicate(elm)) {
            return elm
        }
    }
    return null
}
