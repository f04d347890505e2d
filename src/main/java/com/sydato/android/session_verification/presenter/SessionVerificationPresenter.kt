/*
 * Checks an attendee for a session from a scanned identity or a typed email, then drives the
 * result cards. Both inputs block new requests, start loading and send the same check call, whose
 * reply comes back to this object's Retrofit callback. A successful reply is stored in response,
 * and its capacity is pushed to sessionCapacityObservable. An AUTO_VERIFIED reply opens the
 * automatic card with the success sound, and any other state opens the manual card with the
 * failure sound. The manual card's action then either unverifies or manually verifies the
 * attendee, and on success swaps the manual card for the automatic one.
 */
package com.sydato.android.session_verification.presenter

import android.content.Intent

import com.sydato.android.qrscanner.QRScannerView
import com.sydato.android.session_verification.models.ManualVerificationBody
import com.sydato.android.session_verification.models.ManualVerificationResponse
import com.sydato.android.session_verification.models.UnverifyResponse
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.android.session_verification.view.ScanCardVisibilityListener
import com.sydato.common.presenter_utils.AudioFeedback
import com.sydato.models.scanning.IdentityScanResult
import com.sydato.models.scanning.ScanAttendeeBody
import com.sydato.models.scanning.ScanAttendeeResponse
import com.sydato.models.scanning.SessionCapacityUpdate

import io.reactivex.subjects.PublishSubject

import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionVerificationPresenter(
    private val useCase: UseCase,
    private val api: SessionAttendanceApi,
    private val spaceUid: String,
    private val productIdentifier: String,
    private val sessionId: Long,
    private val successFeedback: AudioFeedback,
    private val failureFeedback: AudioFeedback,
    private val metrics: AttendanceVerificationMetrics
) : QRScannerView.Listener, Callback<ScanAttendeeResponse>, ManualVerificationCardPresenter.ActionListener {
  /**
   * Both cards are lateinit and must be assigned before any scan or card action, because the
   * callbacks call them without checks.
   */
  lateinit var automaticVerificationCard: AutomaticVerificationCardPresenterContract
  lateinit var manualVerificationCard: ManualVerificationCardPresenterContract

  /**
   * Last successful check reply, later replaced by copies with UNVERIFIED or VERIFIED state. The
   * card listeners and the manual action read it, so they must only run after a successful reply
   * has been stored.
   */
  private lateinit var response: ScanAttendeeResponse

  /**
   * A PublishSubject, so a subscriber only gets capacity updates sent after it subscribes. It
   * emits after each successful check, unverify or manual verify.
   */
  val sessionCapacityObservable = PublishSubject.create<SessionCapacityUpdate>()

  /**
   * Caps the scrim: a visibility of 0.5 gives an alpha of 0.5 * 0.6 = 0.3.
   */
  private val maxScrimAlpha = 0.6f

  val automaticVerificationCardVisibilityListener = object : ScanCardVisibilityListener {
    // Hiding the automatic card always reopens scanning, which pairs with the block set in
    // onIdentityScanned and onEmailSubmitted.
    override fun onHidden(unregisterable: Boolean) {
      useCase.allowNewRequests()
    }

    override fun onVisibilityChanged(value: Float) {
      // Unless the use case forces the scrim, ALREADY_VERIFIED and UNVERIFIED replies leave the
      // success scrim unchanged.
      if (!useCase.alwaysShowScrim() &&
          (response.state == ScanAttendeeResponse.State.ALREADY_VERIFIED || response.state == ScanAttendeeResponse.State.UNVERIFIED)) {
        return
      }

      useCase.setSuccessScrimAlpha(value * maxScrimAlpha)
    }
  }

  val manualVerificationCardVisibilityListener = object : ScanCardVisibilityListener {
    override fun onHidden(unregisterable: Boolean) {
      // New requests are allowed again only when the card reports it may be unregistered.
      // Otherwise the block stays in place.
      if (unregisterable) {
        useCase.allowNewRequests()
      }
    }

    override fun onVisibilityChanged(value: Float) {
      if (!useCase.alwaysShowScrim() &&
          (response.state == ScanAttendeeResponse.State.ALREADY_VERIFIED || response.state == ScanAttendeeResponse.State.UNVERIFIED)) {
        return
      }

      useCase.setErrorScrimAlpha(value * maxScrimAlpha)
    }
  }

  /**
   * Scanned intents are ignored, and only identity scans start a check.
   */
  override fun onIntentScanned(intent: Intent) {
  }

  override fun onIdentityScanned(result: IdentityScanResult) {
    // Blocks further scans until the reply is handled or a card is hidden, so only one check is in
    // flight at a time.
    useCase.blockNewRequests()

    useCase.startLoading()
    api.checkAttendee(
        identifier = productIdentifier,
        body = ScanAttendeeBody.fromScanResult(sessionId, spaceUid, result),
        spaceId = spaceUid
    ).enqueue(this)
  }

  fun onEmailSubmitted(email: String) {
    useCase.blockNewRequests()

    useCase.startLoading()
    api.checkAttendee(
        identifier = productIdentifier,
        spaceId = spaceUid,
        body = ScanAttendeeBody.fromEmail(sessionId, spaceUid, email)
    ).enqueue(this)
  }

  /**
   * The qualified this@ form below is needed because the parameter named response hides the field.
   */
  override fun onResponse(call: Call<ScanAttendeeResponse>, response: Response<ScanAttendeeResponse>) {
    useCase.stopLoading()

    // A failed reply or an empty body both count as errors. HTTP 404 means the attendee was not
    // found, and any other code is an unknown error. Scanning is re-allowed at once because no
    // card will be shown.
    if (!response.isSuccessful || response.body() == null) {
      if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
        useCase.onUserDoesNotExist()
      } else {
        useCase.onUnknownError()
      }

      useCase.allowNewRequests()
      return
    }

    this@SessionVerificationPresenter.response = response.body()!!
    sessionCapacityObservable.onNext(this@SessionVerificationPresenter.response.sessionCapacity)

    val state = response.body()!!.state
    // Only AUTO_VERIFIED counts as done here. It is recorded in metrics and shown on the condensed
    // card with the success sound. Every other state opens the manual card with the failure sound.
    if (state == ScanAttendeeResponse.State.AUTO_VERIFIED) {
      metrics.onVerificationCreated(sessionId, this@SessionVerificationPresenter.response.attendee, state, useCase.verificationMethod)
      showCondensedCard(this@SessionVerificationPresenter.response)
      useCase.onRegistrationActionSuccessful()
    } else {
      showExpandedCard(this@SessionVerificationPresenter.response)
    }
  }

  /**
   * A network or parsing failure ends the same way as a non-404 error reply.
   */
  override fun onFailure(call: Call<ScanAttendeeResponse>, t: Throwable) {
    useCase.stopLoading()
    useCase.onUnknownError()
    useCase.allowNewRequests()
  }

  override fun onManualVerificationCardAction() {
    // The stored state picks the action: ALREADY_VERIFIED leads to an unverify request by
    // verification id, and every other state leads to a manual verify request by attendee id.
    manualVerificationCard.onLoadingStarted()

    if (response.state == ScanAttendeeResponse.State.ALREADY_VERIFIED) {
      api.unverifyAttendee(
          productIdentifier,
          attendeeVerificationId = response.attendeeVerificationId,
          deleteMethod = useCase.deleteMethod.value,
          spaceId = spaceUid).enqueue(object : Callback<UnverifyResponse> {
            override fun onFailure(call: Call<UnverifyResponse>, t: Throwable) {
              t.printStackTrace()
              manualVerificationCard.onLoadingComplete()
              useCase.onUnknownError()
            }

            // In this callback, response means the unverify reply, so the presenter's helper is
            // called through the qualified this@.
            override fun onResponse(call: Call<UnverifyResponse>, response: Response<UnverifyResponse>) {
              manualVerificationCard.onLoadingComplete()

              if (!response.isSuccessful || response.body() == null) {
                useCase.onUnknownError()
                return
              }

              sessionCapacityObservable.onNext(response.body()!!.sessionCapacity)
              this@SessionVerificationPresenter.onUserUnverified()
            }
          })
    } else {
      api.manuallyVerifyAttendee(
          ManualVerificationBody(
              sessionId = sessionId,
              attendeeId = response.attendee.id,
              verificationMethod = useCase.verificationMethod.value
          ),
          productIdentifier = productIdentifier,
          spaceId = spaceUid
      ).enqueue(object : Callback<ManualVerificationResponse> {
        override fun onFailure(call: Call<ManualVerificationResponse>, t: Throwable) {
          t.printStackTrace()
          manualVerificationCard.onLoadingComplete()
          useCase.onUnknownError()
        }

        override fun onResponse(call: Call<ManualVerificationResponse>, response: Response<ManualVerificationResponse>) {
          manualVerificationCard.onLoadingComplete()

          // On failure the manual card stays open with loading ended, so the action can be tried
          // again.
          if (!response.isSuccessful || response.body() == null) {
            useCase.onUnknownError()
            return
          }

          sessionCapacityObservable.onNext(response.body()!!.sessionCapacity)
          this@SessionVerificationPresenter.onUserVerified()
        }
      })
    }
  }

  /**
   * Records the deletion, then marks the stored reply UNVERIFIED. The automatic card is shown with
   * the updated reply only after the manual card has hidden, and no sound is played.
   */
  private fun onUserUnverified() {
    metrics.onVerificationDeleted(sessionId, response.attendee, useCase.deleteMethod)
    response = response.copy(state = ScanAttendeeResponse.State.UNVERIFIED.name)

    manualVerificationCard.hide(animated = false) {
      automaticVerificationCard.show(response)
    }

    useCase.onRegistrationActionSuccessful()
  }

  private fun onUserVerified() {
    // Metrics get the state from before the update, meaning the state the manual card was showing,
    // and only then is the stored copy set to VERIFIED.
    val attendee = response.attendee
    metrics.onVerificationCreated(sessionId, attendee, response.state, useCase.verificationMethod)
    response = response.copy(state = ScanAttendeeResponse.State.VERIFIED.name)

    manualVerificationCard.hide(animated = false) {
      showCondensedCard(response)
    }

    useCase.onRegistrationActionSuccessful()
  }

  private fun showExpandedCard(response: ScanAttendeeResponse) {
    failureFeedback.play()
    manualVerificationCard.show(response)
  }

  /**
   * playSound defaults to true, and every call shown here uses that default.
   */
  private fun showCondensedCard(response: ScanAttendeeResponse, playSound: Boolean = true) {
    if (playSound) {
      successFeedback.play()
    }

    automaticVerificationCard.show(response)
  }

  /**
   * Connects the presenter to the screen, covering the loading state, the scan gate, scrim alphas,
   * the outcome callbacks and the methods reported to metrics.
   */
  interface UseCase {
    val verificationMethod: AttendanceVerificationMetrics.VerificationMethod
    val deleteMethod: AttendanceVerificationMetrics.DeleteMethod
    fun alwaysShowScrim(): Boolean
    fun startLoading()
    fun stopLoading()
    fun blockNewRequests()
    fun allowNewRequests()
    fun setSuccessScrimAlpha(alpha: Float)
    fun setErrorScrimAlpha(alpha: Float)
    fun onUnknownError()
    fun onUserDoesNotExist()
    fun onRegistrationActionSuccessful()
  }
}
