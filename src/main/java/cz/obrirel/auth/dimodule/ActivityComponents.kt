package cz.obrirel.auth.dimodule

import androidx.fragment.app.FragmentActivity
import cz.obrirel.auth.connectivity.ConnectivityService
import cz.obrirel.auth.connectivity.IConnectivityService

object ActivityComponents {
    /**
     * The service listens with the application context, which ConnectivityChangeFlowable requires.
     */
    fun provideConnectivityService(activity: FragmentActivity): IConnectivityService =
        ConnectivityService(activity.applicationContext)
}
