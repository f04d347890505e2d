// Replaces the Kotlin Android Extensions accessors for layout activity_email_verification.
package kotlinx.android.synthetic.main.activity_email_verification

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.sydato.android.R
import com.sydato.android.session_verification.view.AutomaticVerificationCardView
import com.sydato.android.session_verification.view.ManualVerificationCardView
import com.sydato.ui.component.ComponentButton

/**
 * Every read searches the window's view tree again, so code that uses a view repeatedly can hold
 * it in a local variable. Read these only after this layout is the content view.
 */
val Activity.activityEmailVerification: ViewGroup get() = findViewById(R.id.activityEmailVerification)
val Activity.userEmail: EditText get() = findViewById(R.id.userEmail)
/**
 * The view under this id must be a ComponentButton, or the read throws ClassCastException.
 */
val Activity.addRecordAction: ComponentButton get() = findViewById(R.id.addRecordAction)
val Activity.scrim: View get() = findViewById(R.id.scrim)
/**
 * This card and manualVerificationCard share their names, ids and types with the attendance
 * verification accessors.
 */
val Activity.automaticVerificationCard: AutomaticVerificationCardView get() = findViewById(R.id.automaticVerificationCard)
val Activity.manualVerificationCard: ManualVerificationCardView get() = findViewById(R.id.manualVerificationCard)
