package com.sydato.android.identity.util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback that can be told to drop its answer, for a request whose result is no
 * longer wanted (e.g. a newer scan has replaced it).
 */
abstract class IgnorableCallback<T> : Callback<T> {

    private var ignore = false

    fun setIgnored(ignored: Boolean) {
        ignore = ignored
    }

    abstract fun onResponse(response: Response<T>)

    abstract fun onFailure(t: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!ignore) {
            onResponse(response)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!ignore) {
            onFailure(t)
        }
    }
}
