/*
 * Runs a QR scanning screen that checks attendees in to one session, with the session loaded by
 * the "sessionId" intent extra. onCreate builds a SessionVerificationPresenter with success and
 * error sounds and metrics, and hands it the two verification cards. The presenter then drives the
 * scanner, scrims, loading indicator and snackbars through the ScanUseCase.View methods below.
 * Each onResume starts the camera when allowed, watches the GUIDE_VERIFY_ATTENDEE permission, and
 * feeds capacityContainer with capacity polled every 10 seconds merged with the presenter's own
 * updates. onPause undoes all three steps.
 */
package com.sydato.android.session_verification

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView

import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.admin.PermissionedGuideActivity
import com.sydato.android.app.activity.guide.Util
import com.sydato.android.session_verification.presenter.AttendanceVerificationMetricsImpl
import com.sydato.android.session_verification.presenter.ScanUseCase
import com.sydato.android.session_verification.presenter.SessionVerificationPresenter
import com.sydato.android.session_verification.util.GuidePermissionRevokedDialogBuilder
import com.sydato.android.session_verification.util.MediaPlayerAudioFeedback
import com.sydato.android.session_verification.util.SessionAttendanceApi
import com.sydato.android.util.PermissionsUtil
import com.sydato.models.GBPermission
import com.sydato.models.scanning.SessionCapacityUpdate
import com.sydato.permissions.PermissionManager
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideEvent
import com.sydato.persistence.guide.GuideEventDao
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.util.view.afterLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_attendance_verification.*

import retrofit2.HttpException

class AttendanceVerificationActivity : PermissionedGuideActivity(), PermissionManager.PermissionListener, ScanUseCase.View {
    private lateinit var presenter: SessionVerificationPresenter
    /**
     * Used only for the capacity polling in onResume; the presenter is given its own instance.
     */
    private val api: SessionAttendanceApi = RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java)

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if no persistence session exists for this guide, and guideEventDao must
        // be set before the next line loads the session through it.
        guideEventDao = Persistence.GUIDE_SESSION.get(guide.guideId.toLong())!!.guideEventDao
        // The loaded session supplies the id used by the presenter, metrics and polling, and the
        // name shown as the subtitle.
        session = guideEventDao.load(Util.getLong(intent, "sessionId"))

        setContentView(R.layout.activity_attendance_verification)
        // Each sound gets its own MediaPlayer, so success and error feedback can be played
        // independently.
        val successSound = MediaPlayer.create(this, R.raw.scan_success)
        val successFeedback = MediaPlayerAudioFeedback(successSound)
        val errorSound = MediaPlayer.create(this, R.raw.scan_error)
        val errorFeedback = MediaPlayerAudioFeedback(errorSound)
        val scanUseCase = ScanUseCase(this)
        presenter = SessionVerificationPresenter(
                scanUseCase,
                RetrofitProvider.newBuilderApi(SessionAttendanceApi::class.java),
                SpacesManager.get().currentSpace.uid,
                productIdentifier,
                session.id,
                successFeedback,
                errorFeedback,
                AttendanceVerificationMetricsImpl()
        )
        // The cards come from the layout, so these assignments must follow setContentView.
        presenter.automaticVerificationCard = automaticVerificationCard
        presenter.manualVerificationCard = manualVerificationCard
        // Scan results from the camera view go straight to the presenter.
        scannerView.setListener(presenter)
        scanSubtitle.text = session.name

        val closeButton = findViewById<ImageView>(R.id.scanClose)
        closeButton.setOnClickListener { finish() }

        // Insets are applied every time they are dispatched and returned unchanged.
        attendanceVerificationView.setOnApplyWindowInsetsListener { _, insets ->
            applyInsets(insets)
            insets
        }

        // While the cards are invisible (initial state), we translationY them the full height
        automaticVerificationCard.afterLayout {
            automaticVerificationCard.translationY =
                    automaticVerificationCard.heightWithMargin
        }

        manualVerificationCard.afterLayout {
            manualVerificationCard.translationY =
                    manualVerificationCard.heightWithMargin
        }

        // Set the listeners
        automaticVerificationCard.setVisibilityListener(presenter.automaticVerificationCardVisibilityListener)
        manualVerificationCard.setVisibilityListener(presenter.manualVerificationCardVisibilityListener)
        // Taps on the manual card's actions are also handled by the presenter.
        manualVerificationCard.setActionListener(presenter)

        // The camera permission message has the application name formatted into it.
        permissionOverlay.setTitle(
                resources.getString(
                        R.string.CAMERA_PERMISSION_SCANNER_MESSAGE,
                        resources.getString(R.string.application_name)
                )
        )
    }

    /**
     * The capacity view sits 72dp below the top inset; for example, a 48px inset at density 2.0
     * gives 48 + 144 = 192px.
     */
    private fun applyInsets(insets: WindowInsets) {
        scannerView.insetTop = insets.systemWindowInsetTop
        scannerView.insetBottom = insets.systemWindowInsetBottom

        // Align the close button and flash below the status bar
        scanClose.setInsetTopUsingMargins(insets.systemWindowInsetTop)
        toggleFlash.setInsetTopUsingMargins(insets.systemWindowInsetTop)

        // Align the capacity info view 72dp below the status bar
        capacityContainer.setInsetTopUsingMargins(insets.systemWindowInsetTop + (72 * resources.displayMetrics.density).toInt())
    }

    /**
     * Throws ClassCastException if the view's layout params are not margin params; requestLayout
     * makes the new margin take effect.
     */
    fun View.setInsetTopUsingMargins(topMargin: Int) {
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        requestLayout()
    }

    override fun startScanning() {
        scannerView.setScanning(true)
    }

    override fun stopScanning() {
        scannerView.setScanning(false)
    }

    /**
     * Alpha runs from 0 (hidden) to 1 (fully visible) as the presenter animates the error
     * feedback.
     */
    override fun setErrorScrimAlpha(alpha: Float) {
        errorScrim.alpha = alpha
    }

    override fun setSuccessScrimAlpha(alpha: Float) {
        successScrim.alpha = alpha
    }

    override fun startLoading() {
        loading.show()
    }

    override fun stopLoading() {
        loading.hide()
    }

    /**
     * Shown for longer than the unknown-error message so the attendee problem can be read.
     */
    override fun onUserDoesNotExist() {
        Snackbar.make(
                attendanceVerificationView,
                R.string.NO_ATTENDEE_FOUND_WITH_THIS_CODE,
                Snackbar.LENGTH_LONG
        ).show()
    }

    override fun onUnknownError() {
        Snackbar.make(
                attendanceVerificationView,
                R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN,
                Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onResume() {
        super.onResume()

        // Counted on every resume, so returning to the screen records another view.
        metrics.onScannerViewed(session.id)

        // Without camera permission the camera stays off and the flash toggle is not bound to the
        // scanner.
        if (PermissionsUtil.hasCameraPermission(this)) {
            scannerView.startCamera()
            toggleFlash.setQrScannerView(scannerView)
        }

        // Registered on each resume and removed in onPause, so exactly one registration is active
        // while visible.
        PermissionManager.getInstance().addPermissionListener(this, productIdentifier, GBPermission.GUIDE_VERIFY_ATTENDEE)

        // interval(0, 10) fires at once and then every 10 seconds, and each tick triggers one
        // capacity request, at 0s, 10s, 20s and so on.
        updateObservable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .flatMap {
                    api.getCapacityForSessionRx(productIdentifier, session.id, spaceUid)
                }
                .retryWhen {
                    // A network error retries at the next poll; any other error ends polling.
                    it.flatMap { throwable ->
                        if (throwable is IOException) {
                            // The timer's emission resubscribes the whole chain, and the restarted
                            // interval ticks immediately, so the retried request goes out 10
                            // seconds after the failure.
                            Observable.timer(10, TimeUnit.SECONDS)
                        } else if (throwable is HttpException && throwable.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                            Observable.error<Long>(throwable)
                        } else {
                            Observable.error<Long>(throwable)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mergeWith(presenter.sessionCapacityObservable)
                .share()
        // capacityContainer is the subscriber, and its unsubscribe in onPause stops the polling;
        // share() lets the same stream be consumed by more subscribers.
        updateObservable.subscribe(capacityContainer)
    }

    /**
     * The camera is stopped first; show() returning false means no dialog appeared, so the
     * activity finishes directly, otherwise the dialog calls finish itself.
     */
    private fun showPermissionDialogAndFinish() {
        scannerView.stopCamera()
        if (!GuidePermissionRevokedDialogBuilder(this, guide, this::finish).show()) {
            finish()
        }
    }

    override fun onPermissionChanged(gbPermission: GBPermission, isGranted: Boolean) {
        // Only a revocation of attendee verification closes the screen; grants and other
        // permissions are ignored.
        if (gbPermission == GBPermission.GUIDE_VERIFY_ATTENDEE && !isGranted) {
            showPermissionDialogAndFinish()
        }
    }

    /**
     * The request code is not checked, so any denied result closes the screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PermissionsUtil.requestedPermissionGranted(grantResults)) {
            scannerView.startCamera()
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        PermissionManager.getInstance().removePermissionListener(this)
        capacityContainer.unsubscribe()
    }

    /**
     * A separate instance from the one given to the presenter, and it is created at construction
     * even though it is declared last.
     */
    private val metrics = AttendanceVerificationMetricsImpl()
    private lateinit var guideEventDao: GuideEventDao
    private lateinit var session: GuideEvent
    /**
     * Rebuilt on each onResume, merging the polled capacity with the presenter's
     * sessionCapacityObservable on the main thread.
     */
    private lateinit var updateObservable: Observable<SessionCapacityUpdate>
}
