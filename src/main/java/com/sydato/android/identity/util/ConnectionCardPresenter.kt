/*
 * Drives the connection card shown after an identity scan. It asks identityApi to enrich the
 * scanned person's data, then lets the user send a connection invitation or accept an incoming one
 * through networkingApi. Every assignment to state goes through its setter, which repaints the
 * whole View from that state, so view, guide and onCloseListener must all be set before
 * setScanResult is called. Each request's callback replaces currentCallback. A new scan marks the
 * previous callback as ignored. A successful send or accept posts a delayed close on the handler
 * and records an analytics event through metrics.
 */
package com.sydato.android.identity.util

import com.google.gson.annotations.SerializedName
import com.sydato.analytics.Metrics
import com.sydato.analytics.TrackerEventBuilder
import com.sydato.android.R
import com.sydato.attendees.AcceptInvitationPayload
import com.sydato.attendees.InvitationPayload
import com.sydato.attendees.NetworkingApi
import com.sydato.attendees.util.AttendeeAnalyticsUtil
import com.sydato.attendees.util.AttendeeConnectionCreatedEvent
import com.sydato.common.presenter_utils.HandlerWrapper
import com.sydato.common.presenter_utils.Strings
import com.sydato.models.Connection
import com.sydato.models.Invitation
import com.sydato.models.scanning.IdentityScanResult
import com.sydato.models.util.UserUtil
import com.sydato.persistence.guideset.guide.Guide
import retrofit2.Response

class ConnectionCardPresenter(
    private val identityApi: IdentityApi,
    private val networkingApi: NetworkingApi,
    private val metrics: Metrics,
    private val strings: Strings,
    private val handler: HandlerWrapper
) : ConnectionCardPresenterContract {

    /**
     * Both postDelayed and removeCallbacks use the same onCloseListenerRunnable instance, so a
     * close that is still pending can be cancelled.
     */
    private val DISMISS_DELAY_MS = 1500L

    // Closes the card once a request or acceptance has gone through
    private val onCloseListenerRunnable = Runnable { onCloseListener() }

    /**
     * Every method except onUnknownError is called from setViewState on each state change, so an
     * implementation must accept repeated calls with the same values.
     */
    interface View {

        fun onUnknownError()

        fun setAnonymousAvatar()

        fun setAvatarUrl(avatarUrl: String, firstName: String?)

        fun setAvatarVisible(visible: Boolean)

        fun setButtonEnabled(enabled: Boolean)

        fun setButtonLoading(loading: Boolean)

        fun setButtonText(title: String)

        fun setButtonVisible(visible: Boolean)

        fun setPlaceholderAvatar(name: String)

        fun setSubtitle(subtitle: String)

        fun setTitle(title: String, bold: String?)

    }

    enum class State {

        LOADING,

        NO_CONNECTION,

        NO_CONNECTION_RETRYING,

        @SerializedName("not_connected")
        NONE,

        REQUESTING,

        @SerializedName("outbound")
        OUTBOUND_REQUEST,

        @SerializedName("inbound")
        INBOUND_REQUEST,

        ACCEPTING,

        @SerializedName("connected")
        CONNECTED,

        @SerializedName("self")
        SELF,

    }

    /**
     * This is read by sendRequest and by the SELF subtitle. If setGuide has not been called first,
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var guide: Guide

    private lateinit var _viewState: State
    /**
     * Every assignment repaints through setViewState, even when the new value equals the old one.
     * Reading state before its first assignment throws, because _viewState is lateinit.
     */
    protected var state: State
        get() = _viewState
        set(value) {
            _viewState = value
            setViewState(value)
        }

    /**
     * scanResult holds the raw scan. enrichedScanResult is null until enrichment succeeds. The
     * name and avatar helpers prefer it once it is set.
     */
    private var scanResult: IdentityScanResult? = null
    private var enrichedScanResult: EnrichedScanResult? = null

    /**
     * This holds only the callback of the most recent request. Each of the three request methods
     * overwrites it.
     */
    private var currentCallback: IgnorableCallback<*>? = null

    /**
     * Assign this before the first state change, because the state setter calls into the view
     * immediately.
     */
    lateinit var view: View

    private lateinit var onCloseListener: () -> Unit

    fun getGuide(): Guide = guide

    override fun setGuide(guide: Guide) {
        this.guide = guide
    }

    override fun setOnCloseListener(onCloseListener: () -> Unit) {
        this.onCloseListener = onCloseListener
    }

    override fun setScanResult(scanResult: IdentityScanResult) {
        // A close still pending from the previous card must not close this one.
        handler.removeCallbacks(onCloseListenerRunnable)
        // The field is cleared before the LOADING repaint, so the card shows names from the new
        // scan rather than the previous person's enriched data.
        this.enrichedScanResult = null
        this.scanResult = scanResult

        state = State.LOADING

        currentCallback?.setIgnored(true)

        enrichScanResult(scanResult)
    }

    /**
     * Removing the pending close first keeps onCloseListener from also firing later from the
     * handler. The abandoned event is tracked only when the user could have sent a request but
     * closed the card instead.
     */
    override fun onCloseClicked() {
        handler.removeCallbacks(onCloseListenerRunnable)
        onCloseListener()

        if (state == State.NONE) {
            onConnectionAbandoned()
        }
    }

    /**
     * The three handled states are exactly the ones for which setButtonEnabled enables the button.
     * A tap in any other state does nothing.
     */
    override fun onAction() {
        when (state) {
            State.NONE -> sendRequest()
            // The non-null assertion relies on setScanResult having run, since NO_CONNECTION is
            // reached only through enrichScanResult.
            State.NO_CONNECTION -> retryEnrichScanResult(scanResult!!)
            State.INBOUND_REQUEST -> acceptRequest()
            else -> {}
        }
    }

    /**
     * REQUESTING shows the button spinner. Any failure returns the card to NONE, which re-enables
     * the button for another try.
     */
    private fun sendRequest() {
        state = State.REQUESTING

        currentCallback = object : IgnorableCallback<Invitation>() {
            override fun onFailure(t: Throwable) {
                state = State.NONE
                view.onUnknownError()
            }

            override fun onResponse(response: Response<Invitation>) {
                // A success needs both a successful HTTP status and a non-null body. Any other
                // response is handled the same way as a network failure.
                if (response.isSuccessful && response.body() != null) {
                    state = State.OUTBOUND_REQUEST
                    handler.postDelayed(onCloseListenerRunnable, DISMISS_DELAY_MS)
                    onConnectionInitiated(enrichedScanResult!!.legacyUserId)
                } else {
                    state = State.NONE
                    view.onUnknownError()
                }
            }
        }
        networkingApi
            .sendInvitation(InvitationPayload(enrichedScanResult!!.legacyUserId, guide.guideId, METHOD))
            .enqueue(currentCallback as IgnorableCallback<Invitation>)
    }

    /**
     * This relies on the enriched result carrying an invitationId whenever its state is
     * INBOUND_REQUEST. A null value throws before any request is made.
     */
    private fun acceptRequest() {
        state = State.ACCEPTING
        acceptInvitation(enrichedScanResult!!.invitationId!!)
    }

    /**
     * The result is stored before state is assigned, so the repaint already uses the enriched
     * names and avatar URL.
     */
    protected fun setEnrichedScanResult(enrichedScanResult: EnrichedScanResult) {
        this.enrichedScanResult = enrichedScanResult

        state = enrichedScanResult.connectionState
    }

    /**
     * The fallback order is both names, then first name alone, then last name alone, then the
     * ATTENDEE string. For example, a null first name with last name "Lee" returns "Lee". Null and
     * empty strings count as missing.
     */
    private fun getFirstName(): String {
        val firstName = getFirstNameFromScanResult()
        val lastName = getLastNameFromScanResult()
        return if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            UserUtil.getFirstNameForDisplay(firstName, lastName)
        } else if (!firstName.isNullOrEmpty()) {
            firstName
        } else if (!lastName.isNullOrEmpty()) {
            lastName
        } else {
            strings.getString(R.string.ATTENDEE)
        }
    }

    /**
     * Once enrichment succeeds, only the enriched names are used, even if they are null. Before
     * that, this requires setScanResult to have set scanResult.
     */
    private fun getFirstNameFromScanResult(): String? =
        if (enrichedScanResult != null) enrichedScanResult!!.firstName else scanResult!!.firstName

    private fun getLastNameFromScanResult(): String? =
        if (enrichedScanResult != null) enrichedScanResult!!.lastName else scanResult!!.lastName

    /**
     * This follows the same fallback chain as getFirstName, but joins both names through
     * UserUtil.getName.
     */
    private fun getName(): String {
        val firstName = getFirstNameFromScanResult()
        val lastName = getLastNameFromScanResult()
        return if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            UserUtil.getName(firstName, lastName)
        } else if (!firstName.isNullOrEmpty()) {
            firstName
        } else if (!lastName.isNullOrEmpty()) {
            lastName
        } else {
            strings.getString(R.string.ATTENDEE)
        }
    }

    /**
     * Each View property is recomputed from the given state. setAvatar takes no state and depends
     * only on the scan data.
     */
    private fun setViewState(state: State) {
        setTitle(state)
        setSubtitle(state)
        setButtonText(state)
        setButtonEnabled(state)
        setButtonLoading(state)
        setButtonVisibility(state)
        setAvatar()
        setAvatarVisibility(state)
    }

    /**
     * In the error states the title has no name argument (WHOOPS). Otherwise the resolved name is
     * both a format argument and the bold part. For example, CONNECTED formats
     * CONNECTED_WITH_ATTENDEE with the name.
     */
    private fun setTitle(state: State) {
        val name = when (state) {
            State.NO_CONNECTION,
            State.NO_CONNECTION_RETRYING -> null
            else -> getName()
        }

        val titleResId = when (state) {
            State.NO_CONNECTION,
            State.NO_CONNECTION_RETRYING -> R.string.WHOOPS
            State.SELF -> R.string.CONNECTION_CARD_TITLE_SELF
            State.CONNECTED -> R.string.CONNECTED_WITH_ATTENDEE
            else -> R.string.CONNECT_WITH_ATTENDEE
        }

        if (name == null) {
            view.setTitle(strings.getString(titleResId), null)
        } else {
            view.setTitle(strings.getString(titleResId, name), name)
        }
    }

    /**
     * SELF shows the guide's name, while the error and CONNECTED states use their strings
     * unformatted. All other states format the subtitle with the first name.
     */
    private fun setSubtitle(state: State) {
        val name = when (state) {
            State.SELF -> guide.name
            State.NO_CONNECTION,
            State.NO_CONNECTION_RETRYING,
            State.CONNECTED -> null
            else -> getFirstName()
        }

        val subtitleResId = when (state) {
            State.SELF -> R.string.CONNECTION_CARD_SUBTITLE_SELF
            State.NO_CONNECTION,
            State.NO_CONNECTION_RETRYING -> R.string.CONNECTION_CARD_SUBTITLE_ERROR
            State.CONNECTED -> R.string.CONNECTION_CARD_SUBTITLE_CONNECTED
            else -> R.string.CONNECTION_CARD_SUBTITLE
        }

        val subtitle = if (name == null) {
            strings.getString(subtitleResId)
        } else {
            strings.getString(subtitleResId, name)
        }

        view.setSubtitle(subtitle)
    }

    /**
     * This when has no else branch, so it is exhaustive over State, and adding a constant forces a
     * choice here. LOADING and SELF get empty text.
     */
    private fun setButtonText(state: State) {
        val buttonText = when (state) {
            State.NO_CONNECTION,
            State.NO_CONNECTION_RETRYING -> strings.getString(R.string.RETRY)
            State.CONNECTED -> strings.getString(R.string.CONNECTED)
            State.INBOUND_REQUEST,
            State.ACCEPTING -> strings.getString(R.string.ACCEPT_CONNECTION)
            State.OUTBOUND_REQUEST -> strings.getString(R.string.REQUEST_SENT)
            State.NONE,
            State.REQUESTING -> strings.getString(R.string.SEND_REQUEST)
            State.LOADING,
            State.SELF -> ""
        }

        view.setButtonText(buttonText)
    }

    private fun setButtonEnabled(state: State) {
        val enabled = when (state) {
            State.NONE,
            State.INBOUND_REQUEST,
            State.NO_CONNECTION -> true
            else -> false
        }

        view.setButtonEnabled(enabled)
    }

    /**
     * These are the states with a request in flight.
     */
    private fun setButtonLoading(state: State) {
        val loading = when (state) {
            State.LOADING,
            State.ACCEPTING,
            State.REQUESTING,
            State.NO_CONNECTION_RETRYING -> true
            else -> false
        }

        view.setButtonLoading(loading)
    }

    /**
     * An avatar URL can only come from the enriched result. Otherwise the placeholder uses the
     * first name, then the last name. For example, with no enriched result, first name "" and last
     * name "Lee", this calls setPlaceholderAvatar("Lee"). With neither name it shows the anonymous
     * avatar.
     */
    private fun setAvatar() {
        val imageUrl: String? = enrichedScanResult?.avatarUrl

        if (enrichedScanResult != null && !imageUrl.isNullOrEmpty()) {
            view.setAvatarUrl(imageUrl!!, enrichedScanResult!!.firstName)
        } else {
            val firstName = getFirstNameFromScanResult()
            val lastName = getLastNameFromScanResult()

            val name: String? = when {
                !firstName.isNullOrEmpty() -> firstName
                !lastName.isNullOrEmpty() -> lastName
                else -> null
            }

            if (name == null) {
                view.setAnonymousAvatar()
            } else {
                view.setPlaceholderAvatar(name)
            }
        }
    }

    private fun setAvatarVisibility(state: State) {
        val visible = state != State.NO_CONNECTION && state != State.NO_CONNECTION_RETRYING
        view.setAvatarVisible(visible)
    }

    private fun setButtonVisibility(state: State) {
        view.setButtonVisible(state != State.SELF)
    }

    /**
     * RETRYING shows the spinner with the Retry label disabled. A failure lands back in
     * NO_CONNECTION, so the user can retry again.
     */
    private fun retryEnrichScanResult(scanResult: IdentityScanResult) {
        state = State.NO_CONNECTION_RETRYING
        enrichScanResult(scanResult)
    }

    /**
     * A successful response moves the card to the server-provided connectionState. A thrown error,
     * an unsuccessful status or an empty body all go to NO_CONNECTION.
     */
    private fun enrichScanResult(scanResult: IdentityScanResult) {
        currentCallback = object : IgnorableCallback<EnrichedScanResult>() {
            override fun onFailure(t: Throwable) {
                t.printStackTrace()
                state = State.NO_CONNECTION
            }

            override fun onResponse(response: Response<EnrichedScanResult>) {
                if (response.isSuccessful && response.body() != null) {
                    setEnrichedScanResult(response.body()!!)
                } else {
                    state = State.NO_CONNECTION
                }
            }
        }
        identityApi
            .enrichScanResult(EnrichScanResultRequestBody.fromScanResult(scanResult))
            .enqueue(currentCallback as IgnorableCallback<EnrichedScanResult>)
    }

    /**
     * A failure restores INBOUND_REQUEST so the accept button works again. On success a null
     * wasSuggested is tracked as false, and an AttendeeConnectionCreatedEvent is posted after the
     * analytics call.
     */
    private fun acceptInvitation(invitationId: Int) {
        currentCallback = object : IgnorableCallback<Connection>() {
            override fun onFailure(t: Throwable) {
                state = State.INBOUND_REQUEST
                view.onUnknownError()
            }

            override fun onResponse(response: Response<Connection>) {
                if (response.isSuccessful && response.body() != null) {
                    state = State.CONNECTED
                    handler.postDelayed(onCloseListenerRunnable, DISMISS_DELAY_MS)
                    onConnectionReciprocated(enrichedScanResult!!.legacyUserId, response.body()?.wasSuggested ?: false)
                    AttendeeConnectionCreatedEvent().post()
                } else {
                    state = State.INBOUND_REQUEST
                    view.onUnknownError()
                }
            }
        }
        networkingApi
            .acceptInvitation(invitationId.toLong(), AcceptInvitationPayload(METHOD))
            .enqueue(currentCallback as IgnorableCallback<Connection>)
    }

    private fun onConnectionInitiated(attendeeId: String) {
        metrics.trackEvent(AttendeeAnalyticsUtil.buildConnectionInitiatedEvent(attendeeId, METHOD))
    }

    private fun onConnectionReciprocated(attendeeId: String, wasSuggested: Boolean) {
        metrics.trackEvent(AttendeeAnalyticsUtil.buildConnectionReciprocatedEvent(attendeeId, METHOD, wasSuggested))
    }

    private fun onConnectionAbandoned() {
        // This event is built inline rather than through AttendeeAnalyticsUtil, and it carries the
        // same connection_method value.
        metrics.trackEvent(TrackerEventBuilder().setEvent("ConnectionAbandoned").addProperty("connection_method", METHOD).build())
    }

    companion object {
        /**
         * This value is sent in both invitation payloads and in all three analytics events.
         */
        private const val METHOD = "scan"
    }

}
