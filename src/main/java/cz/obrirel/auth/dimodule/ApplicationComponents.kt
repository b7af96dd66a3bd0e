package cz.obrirel.auth.dimodule

import android.content.Context
import cz.obrirel.auth.R
import cz.obrirel.auth.SznAuthorizationInfo
import cz.obrirel.auth.SznEnvironment
import cz.obrirel.auth.okhttp.DefaultHeadersInterceptor
import cz.obrirel.auth.token.ITokenProvider
import cz.obrirel.auth.token.OAuthTokenProvider
import cz.obrirel.auth.token.oauth.OAuthUrlBuilder
import okhttp3.OkHttpClient

object ApplicationComponents {

    fun provideAuthorizationInfo(context: Context): SznAuthorizationInfo = SznAuthorizationInfo(
        clientId = context.packageName,
        sznOauthRedirect = context.getString(R.string.sznauth_redirect_protocol) + "://oauth",
        environment = SznEnvironment.production()
    )

    fun provideHttpClient(context: Context, instanceId: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(DefaultHeadersInterceptor(context, instanceId))
        .build()

    fun provideTokenProvider(context: Context, instanceId: String, authorizationInfo: SznAuthorizationInfo): ITokenProvider =
        OAuthTokenProvider(
            provideHttpClient(context, instanceId),
            OAuthUrlBuilder(authorizationInfo.environment),
            authorizationInfo.clientId
        )
}
