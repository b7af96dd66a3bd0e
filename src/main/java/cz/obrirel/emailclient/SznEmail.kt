package cz.obrirel.emailclient

import android.content.Context

import cz.obrirel.emailclient.core.jni.NEmailApplication

import org.bytedeco.javacpp.Loader

/**
 * The e-mail library's start: loads the native engine (library nativeapp_jni) once per class
 * loader, before any binding of cz.obrirel.emailclient.core.jni is used.
 */
object SznEmail {
    @JvmStatic
    fun create(context: Context) {
        Loader.load(NEmailApplication::class.java)
    }
}
