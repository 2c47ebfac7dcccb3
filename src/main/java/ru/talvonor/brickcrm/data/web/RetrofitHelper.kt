/*
 * Builds one Retrofit instance at construction, backed by an OkHttp client with a disk cache in
 * the app cache directory and body logging only when canLog() allows it. A network interceptor
 * watches every response and schedules logOutHandler.onLogOut() on the main thread on any 401. Web
 * clients get API interfaces from createService and the current token from token().
 */
package ru.talvonor.brickcrm.data.web

import android.content.Context

import java.net.HttpURLConnection

import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import ru.talvonor.brickcrm.data.managers.LogOutHandler
import ru.talvonor.brickcrm.data.managers.ProfileManager
import ru.talvonor.brickcrm.utils.extensions.canLog

class RetrofitHelper(
    context: Context,
    private val profileManager: ProfileManager,
    private val logOutHandler: LogOutHandler
) {

    private val retrofit: Retrofit

    init {
        val interceptor = HttpLoggingInterceptor()
            .setLevel(if (canLog()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        // 10 MB of cache
        val cacheSize = (10 * 1024 * 1024).toLong()
        val myCache = Cache(context.cacheDir, cacheSize)

        val okClient = OkHttpClient.Builder()
            .cache(myCache)
            .addInterceptor(interceptor)
            .addNetworkInterceptor(Interceptor { chain ->
                val request = chain
                    .request()
                    .newBuilder()
                    .build()
                val response = chain.proceed(request)
                // The 401 response is still returned unchanged, so the caller sees its own failure
                // while sign-out runs separately.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Sign-out updates screens, so it runs on the main thread, not OkHttp's.
                    AndroidSchedulers.mainThread().scheduleDirect { logOutHandler.onLogOut() }
                }
                response
            })
            .build()

        // The system property wins over ENDPOINT when set. Scalars comes before Gson, so String
        // and primitive bodies stay plain text and other types go to Gson.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(ApiParams.ENDPOINT_PROPERTY) ?: ApiParams.ENDPOINT)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okClient)
            .build()
    }

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun token(): String {
        // With no stored token, callers get an empty string instead of null.
        return profileManager.token ?: ""
    }

}
