/*
 * Drives the sign-up profile form through one of two paths, and one init overload must run exactly
 * once before onAction. The credentials path creates an account with createUser, and the JWT path
 * updates a profile with saveProfile. init fills the view from either InitialData or a User.
 * onAction checks required fields and then optional ones, builds multipart parts from the view's
 * current values and enqueues the request. On success a metric is logged and the listener gets the
 * response's JWT (else the stored jwt) and user; on failure loading is turned off and an error is
 * shown.
 */
package com.sydato.android.registration.create_user

import com.google.gson.Gson
import com.sydato.analytics.Metrics
import com.sydato.android.auth.ThirdPartyAuthCredentials
import com.sydato.android.model.AccessTokenCredentials
import com.sydato.android.model.Credentials
import com.sydato.android.model.GuidebookCredentials
import com.sydato.android.model.OAuth1Credentials
import com.sydato.android.registration.SignUpMetrics
import com.sydato.android.registration.SignUpMetrics.SignUpFlow
import com.sydato.android.util.AccountUtil
import com.sydato.models.AppProfile
import com.sydato.models.ErrorResponse.ErrorDoesNotExistData.InitialData
import com.sydato.models.User
import com.sydato.util.LocaleUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * bundleId is sent as a text part on the credentials path only.
 */
class CreateUserPresenter constructor(
    private val api: CreateUserApi,
    metrics: Metrics,
    private val view: View,
    private val listener: Listener,
    private val bundleId: String
) {

    /**
     * init picks the value: JWT for the token overload, GUIDEBOOK_CREDENTIALS when the credentials
     * are GuidebookCredentials, and SOCIAL_CREDENTIALS for any other Credentials.
     */
    enum class AuthMethod {
        // Change password, or enter name
        JWT,

        // Full profile entry
        GUIDEBOOK_CREDENTIALS,

        // Full profile entry
        SOCIAL_CREDENTIALS
    }

    /**
     * The getters are read at submit time, so validation and request parts use whatever the form
     * holds at that moment.
     */
    interface View {

        fun onIncompleteFields()

        fun showEmailField(show: Boolean)
        /**
         * Read only for social sign-up when InitialData has no email.
         */
        val email: String?

        fun showPasswordField(show: Boolean)
        /**
         * Read on the JWT path; an empty value sends no password part.
         */
        val password: String?
        fun setLoading(isLoading: Boolean)

        fun onEmailAlreadyExists()

        fun onUnknownError()

        fun setFirstName(firstName: String)
        val firstName: String?

        fun setLastName(lastName: String)
        val lastName: String?

        val company: String?
        val position: String?

        val avatar: File?
        fun setAvatarUrl(avatarUrl: String?)

        fun onCompanyTooLong()

        fun onPositionTooLong()
    }

    /**
     * Called only after the server accepts the submission with a non-null body.
     */
    interface Listener {
        fun onCreateUserComplete(jwt: String, user: User)
    }

    private val signUpMetrics = SignUpMetrics(metrics)
    private val passwordValidator = PasswordValidator()

    /**
     * Guards both init overloads so the lateinit state below is assigned once.
     */
    private var initialized: Boolean = false

    /**
     * Only the fields for the chosen authMethod get assigned, and reading any other lateinit field
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var authMethod: AuthMethod
    private lateinit var guidebookCredentials: GuidebookCredentials
    private lateinit var socialCredentials: Credentials
    private lateinit var provider: String

    private lateinit var jwt: String

    private lateinit var user: User
    private lateinit var initialData: InitialData

    private lateinit var signUpFlow: SignUpFlow

    /**
     * Set only by the JWT init, and it decides whether the password field is shown and validated.
     */
    private var needChangePassword: Boolean = false
    private var needsCompleteProfile: Boolean = false

    /**
     * Any Credentials that is not GuidebookCredentials counts as social, and
     * makeApiRequestCredentials later branches on its concrete subtype.
     */
    fun init(credentials: Credentials, signUpFlow: SignUpFlow, provider: String, initialData: InitialData) {
        // A second call throws rather than overwriting state already shown in the view.
        if (initialized) throw Exception("CreateUserPresenter initialized twice!")
        initialized = true

        if (credentials is GuidebookCredentials) {
            this.authMethod = AuthMethod.GUIDEBOOK_CREDENTIALS
            this.guidebookCredentials = credentials
        } else {
            this.authMethod = AuthMethod.SOCIAL_CREDENTIALS
            this.socialCredentials = credentials
        }
        this.provider = provider
        this.initialData = initialData
        this.signUpFlow = signUpFlow
        setInitialViewData()
    }

    /**
     * This init is for an existing user who holds a token, so the request becomes a profile save,
     * not an account creation.
     */
    fun init(
            jwt: String,
            signUpFlow: SignUpFlow,
            user: User,
            needChangePassword: Boolean,
            needsCompleteProfile: Boolean
    ) {
        if (initialized) throw Exception("CreateUserPresenter initialized twice!")
        initialized = true

        authMethod = AuthMethod.JWT
        this.jwt = jwt
        this.user = user
        this.signUpFlow = signUpFlow
        this.needChangePassword = needChangePassword
        this.needsCompleteProfile = needsCompleteProfile
        setInitialViewData()
    }

    /**
     * Guidebook sign-up never shows the email field, and social sign-up shows it only when
     * InitialData.email is null or empty.
     */
    private fun setInitialViewData() {
        if (authMethod == AuthMethod.JWT) {
            view.setFirstName(user.firstName ?: "")
            view.setLastName(user.lastName ?: "")
            view.showEmailField(false)
            view.setAvatarUrl(user.avatar)
            view.showPasswordField(needChangePassword)
        } else {
            view.setFirstName(initialData.firstName)
            view.setLastName(initialData.lastName)
            if (authMethod == AuthMethod.GUIDEBOOK_CREDENTIALS) {
                view.showEmailField(false)
            } else {
                view.showEmailField(initialData.email.isNullOrEmpty())
            }
            view.showPasswordField(false)
            view.setAvatarUrl(initialData.avatarUrl)
        }
    }

    /**
     * Reads authMethod, so it throws if neither init has run.
     */
    fun onAction() {
        createAccount()
    }

    /**
     * A required-field failure reports incomplete fields. An optional-field failure reports the
     * field that is too long.
     */
    private fun createAccount() {
        if (!validateRequiredFields()) {
            view.onIncompleteFields()
            return
        }

        if (!validateOptionalFields()) {
            return
        }

        // Loading stays on after success, and only the failure branches turn it off.
        view.setLoading(true)

        val call = if (authMethod == AuthMethod.JWT) {
            makeApiRequestJwt()
        } else {
            makeApiRequestCredentials()
        }

        call.enqueue(object : Callback<CreateUserResponse> {
            override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
                view.setLoading(false)
                view.onUnknownError()
            }

            override fun onResponse(call: Call<CreateUserResponse>, response: Response<CreateUserResponse>) {
                val body = response.body()
                // A 2xx response with a null body still takes the error branch.
                if (response.isSuccessful && body != null) {
                    // A JWT in the response body wins; otherwise the stored jwt is passed on.
                    body.jwt?.let { onCreateUserComplete(it, body.user) } ?: onCreateUserComplete(jwt, body.user)
                } else {
                    view.setLoading(false)
                    // 409 Conflict is shown as an email that already exists, and any other status
                    // as an unknown error.
                    if (response.code() == 409) {
                        view.onEmailAlreadyExists()
                    } else {
                        view.onUnknownError()
                    }
                }
            }
        })
    }

    private fun getFirstName(): RequestBody? {
        return makeTextPart(view.firstName)
    }

    private fun getLastName(): RequestBody? {
        return makeTextPart(view.lastName)
    }

    /**
     * No part is sent when both company and position are null or empty; otherwise the part is JSON
     * with the last two AppProfile fields null.
     */
    private fun getAppProfile(): RequestBody? {
        if (view.company.isNullOrEmpty() && view.position.isNullOrEmpty()) return null

        return RequestBody.create(
            MediaType.parse("text/json"),
            Gson().toJson(AppProfile(
                view.company,
                view.position,
                null,
                null
            ))
        )
    }

    private fun getPassword(): RequestBody? {
        return makeTextPart(view.password)
    }

    /**
     * Builds a part named "avatar" that carries the file's own name, and there is no part when no
     * file is chosen.
     */
    private fun getAvatar(): MultipartBody.Part? {
        view.avatar?.let {
            val requestFile = RequestBody.create(MediaType.parse("image/*"), it)
            return MultipartBody.Part.createFormData("avatar", it.name, requestFile)
        } ?: return null
    }

    /**
     * The provider's email wins, and the typed email is used only when InitialData has none.
     */
    private fun getEmail(): String? {
        return if (initialData.email.isNullOrEmpty()) view.email else initialData.email
    }

    private fun onCreateUserComplete(jwt: String, user: User) {
        signUpMetrics.onProfileSubmitted(signUpFlow)
        listener.onCreateUserComplete(jwt, user)
    }

    /**
     * The three known social subtypes are rebuilt with getEmail() so their query carries the
     * chosen email. Guidebook credentials and any other subtype are sent unchanged.
     */
    private fun makeApiRequestCredentials(): Call<CreateUserResponse> {
        val credentials = when {
            authMethod == AuthMethod.GUIDEBOOK_CREDENTIALS -> guidebookCredentials
            else -> when (socialCredentials) {
                is OAuth1Credentials -> OAuth1Credentials((socialCredentials as OAuth1Credentials).token, (socialCredentials as OAuth1Credentials).secret, getEmail())
                is AccessTokenCredentials -> AccessTokenCredentials((socialCredentials as AccessTokenCredentials).accessToken, getEmail())
                is ThirdPartyAuthCredentials -> ThirdPartyAuthCredentials((socialCredentials as ThirdPartyAuthCredentials).accessToken, (socialCredentials as ThirdPartyAuthCredentials).provider, getEmail())
                else -> socialCredentials
            }
        }

        // toQuery turns the credentials into one text part, and null or empty values become
        // omitted parts.
        return api.createUser(
            makeTextPart(provider),
            getFirstName(),
            getLastName(),
            makeTextPart(credentials.toQuery()),
            makeTextPart(bundleId)!!,  // bundleId should always be non-null
            getAvatar(),
            getAppProfile()
        )
    }

    /**
     * The first argument is the token with the prefix "JWT ", and the last part is always the text
     * "true".
     */
    private fun makeApiRequestJwt(): Call<CreateUserResponse> {
        return api.saveProfile(
            "JWT $jwt",
            getFirstName(),
            getLastName(),
            getAvatar(),
            getAppProfile(),
            getPassword(),
            RequestBody.create(MediaType.parse("text/*"), "true")
        )
    }

    /**
     * Each return inside run leaves the whole function, since run is inline. Social sign-up needs
     * an email from InitialData, from the credentials, or typed and accepted by
     * AccountUtil.validateEmail. It fails only when all three are missing or rejected.
     */
    private fun validateRequiredFields(): Boolean {
        // The password is required only when needChangePassword is set.
        run {
            if (view.firstName.isNullOrEmpty()) return false
            if (view.lastName.isNullOrEmpty()) return false
            if (authMethod == AuthMethod.SOCIAL_CREDENTIALS) {
                if (initialData.email.isNullOrEmpty() && socialCredentials.email.isNullOrEmpty() && !AccountUtil.validateEmail(view.email)) {
                    return false
                }
            }
            if (authMethod == AuthMethod.JWT && needChangePassword) {
                if (!passwordPassesValidation()) {
                    return false
                }
            }
        }

        return true
    }

    private fun passwordPassesValidation(): Boolean {
        return passwordValidator.validate(view.password)
    }

    /**
     * Reports the first failure only: position is checked only after company passes.
     */
    private fun validateOptionalFields(): Boolean {
        if (!AccountUtil.validateCompany(view.company)) {
            view.onCompanyTooLong()
            return false
        }

        if (!AccountUtil.validatePosition(view.position)) {
            view.onPositionTooLong()
            return false
        }

        return true
    }

    private val isCJK: Boolean
        get() = LocaleUtil.isKoreanOrJapaneseOrChinese(view.firstName) || LocaleUtil.isKoreanOrJapaneseOrChinese(view.lastName)

    /**
     * Null or empty input gives null so the part is left out, e.g. "" adds no part.
     */
    private fun makeTextPart(value: String?): RequestBody? {
        return if (value.isNullOrEmpty()) null else RequestBody.create(MediaType.parse("text/*"), value)
    }
}
