/*
 * Forwards app error reports and custom keys to Firebase Crashlytics, leaving out native timeout
 * exceptions.
 */
package cz.obrirel.email.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import cz.obrirel.emailclient.configuration.IErrorLogger
import cz.obrirel.emailclient.core.jni.common.GenericResult
import cz.obrirel.emailclient.core.jni.common.NativeResultException

object CrashlyticsLogger: IErrorLogger {

    override fun logException(exception: Throwable) {
        // native timeouts are not reported
        if (exception !is NativeResultException || exception.exceptionType != GenericResult.ExceptionType.TimeoutException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
