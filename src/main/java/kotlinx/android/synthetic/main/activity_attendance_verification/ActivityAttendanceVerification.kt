// Replaces the Kotlin Android Extensions accessors for layout activity_attendance_verification.
package kotlinx.android.synthetic.main.activity_attendance_verification

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.qrscanner.CameraPermissionOverlay
import com.sydato.android.qrscanner.FlashToggleView
import com.sydato.android.qrscanner.QRScannerView
import com.sydato.android.session_verification.view.AutomaticVerificationCardView
import com.sydato.android.session_verification.view.ManualVerificationCardView
import com.sydato.android.session_verification.view.capacity.SessionCapacityContainerView
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay

/**
 * Each property looks its view up by id through the activity's window on every read, with no
 * caching. It works only once setContentView has placed this layout. A missing id fails the
 * non-null return type, and a view of another class under that id throws ClassCastException.
 */
val Activity.attendanceVerificationView: ViewGroup get() = findViewById(R.id.attendanceVerificationView)
val Activity.scannerView: QRScannerView get() = findViewById(R.id.scannerView)
val Activity.errorScrim: View get() = findViewById(R.id.errorScrim)
val Activity.successScrim: View get() = findViewById(R.id.successScrim)
val Activity.scanClose: ImageView get() = findViewById(R.id.scanClose)
val Activity.toggleFlash: FlashToggleView get() = findViewById(R.id.toggleFlash)
val Activity.scanSubtitle: TextView get() = findViewById(R.id.scanSubtitle)
val Activity.capacityContainer: SessionCapacityContainerView get() = findViewById(R.id.capacityContainer)
/**
 * Another loading accessor exists in the conversation search package. Star-importing both packages
 * in one file makes the name ambiguous.
 */
val Activity.loading: ComponentProgressIndeterminateOverlay get() = findViewById(R.id.loading)
val Activity.permissionOverlay: CameraPermissionOverlay get() = findViewById(R.id.permissionOverlay)
/**
 * This card and manualVerificationCard also exist, with the same ids and types, in the email
 * verification package. The imported package decides which accessor is used.
 */
val Activity.automaticVerificationCard: AutomaticVerificationCardView get() = findViewById(R.id.automaticVerificationCard)
val Activity.manualVerificationCard: ManualVerificationCardView get() = findViewById(R.id.manualVerificationCard)
