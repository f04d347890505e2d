package com.sydato.android.session_verification.util

import com.google.gson.annotations.SerializedName
import com.sydato.models.GBPermission
import com.sydato.permissions.PermissionManager
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The current user's role permissions in a guide, as the server grants them.
 */
interface GuidePermissionsApi {

    class GuidePermissions(@SerializedName("permissions") val permissions: List<String>)

    @GET("guides/{productIdentifier}/permissions")
    fun getPermissions(@Path("productIdentifier") productIdentifier: String, @Query("space_uid") spaceUid: String): Call<GuidePermissions>

    companion object {
        /**
         * Fetches the permissions and hands them to PermissionManager, which tells the listeners of
         * any that changed. Names the app does not know are skipped; a failed fetch changes nothing.
         */
        fun refresh(productIdentifier: String, spaceUid: String) {
            RetrofitProvider.newBuilderApi(GuidePermissionsApi::class.java).getPermissions(productIdentifier, spaceUid)
                .enqueue(object : Callback<GuidePermissions> {
                    override fun onResponse(call: Call<GuidePermissions>, response: Response<GuidePermissions>) {
                        val body = response.body() ?: return
                        PermissionManager.getInstance().setPermissions(productIdentifier,
                            GBPermission.values().filter { it.name in body.permissions })
                    }

                    override fun onFailure(call: Call<GuidePermissions>, t: Throwable) {}
                })
        }
    }
}
