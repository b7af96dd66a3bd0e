package cz.obrirel.kommons.kexts

import android.util.Log

/**
 * Logs under the simple class name of the receiver.
 */
fun Any.logD(message: String) {
    Log.d(javaClass.simpleName, message)
}

fun Any.logW(message: String) {
    Log.w(javaClass.simpleName, message)
}

fun Any.logE(message: String) {
    Log.e(javaClass.simpleName, message)
}
