package cz.obrirel.email

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Robolectric playing Android's part as the app's process starts, and no more: the manifest's
 * content providers are created before the Application's onCreate (Robolectric otherwise creates
 * one when its authority is first asked for), and the device is online with a validated internet
 * connection, which Robolectric's default network lacks (and resets after each test).
 */
class AppProcess(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        val install = environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
        install.invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        // Only for this runner's tests: the libraries' own tests share the sandbox.
        install.invoke(environment, false)
        sandbox.bootstrappedClass<Any>(Device::class.java).getMethod("online").invoke(null)
    }

    /** Runs inside the sandbox. */
    object Device {
        @JvmStatic
        fun online() {
            val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        }
    }
}
