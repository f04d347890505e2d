/*
 * Implements ConnectionCardPresenter.View by writing each presenter call directly onto a child
 * view, while setPresenter routes the action button and the close icon back to the presenter.
 * Child views are looked up by id on every access and are not cached, so every call needs the
 * inflated layout. Errors appear as a short toast. The avatar is hidden, loaded from a URL, drawn
 * from a name, or set with no name, depending on which setter the presenter uses.
 */
package com.sydato.android.identity.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.sydato.android.R
import com.sydato.android.identity.util.ConnectionCardPresenter
import com.sydato.android.identity.util.ConnectionCardPresenterContract
import com.sydato.ui.component.CircularUserImageView
import com.sydato.ui.component.ComponentButton

/**
 * The card shown over the scanner for a scanned person: who they are, how the signed-in user is
 * connected with them, and the button that moves the connection on.
 */
class IdentityConnectionCardView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ConnectionCardPresenter.View {

    /**
     * Each getter runs findViewById on every use, so these properties work only once the card's
     * children are inflated.
     */
    private val avatar: CircularUserImageView get() = findViewById(R.id.connectionAvatar)
    private val title: TextView get() = findViewById(R.id.connectionTitle)
    private val subtitle: TextView get() = findViewById(R.id.connectionSubtitle)
    private val button: ComponentButton get() = findViewById(R.id.connectionButton)
    private val progress: ProgressBar get() = findViewById(R.id.connectionProgress)

    /**
     * Called once after inflation; calling it again replaces both click listeners with ones for
     * the new presenter.
     */
    fun setPresenter(presenter: ConnectionCardPresenterContract) {
        button.setOnClickListener { presenter.onAction() }
        findViewById<ImageView>(R.id.connectionClose).setOnClickListener { presenter.onCloseClicked() }
    }

    override fun onUnknownError() {
        Toast.makeText(context, R.string.CONNECTION_CARD_UNKNOWN_ERROR, Toast.LENGTH_SHORT).show()
    }

    override fun setAnonymousAvatar() {
        avatar.setName(null)
    }

    override fun setAvatarUrl(avatarUrl: String, firstName: String?) {
        avatar.setUrl(avatarUrl, firstName)
    }

    override fun setAvatarVisible(visible: Boolean) {
        avatar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }

    override fun setButtonLoading(loading: Boolean) {
        // Only the spinner's visibility changes; the button's enabled state and text stay with
        // their own setters.
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setButtonText(title: String) {
        button.text = title
    }

    override fun setButtonVisible(visible: Boolean) {
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPlaceholderAvatar(name: String) {
        avatar.setName(name)
    }

    override fun setSubtitle(subtitle: String) {
        this.subtitle.text = subtitle
    }

    /**
     * The bold part, when given and found in the title, is set in bold.
     */
    override fun setTitle(title: String, bold: String?) {
        val text = SpannableString(title)
        // indexOf finds only the first occurrence. For title "Ann met Ann" with bold "Ann",
        // characters 0 to 3 are bolded. A bold part not found gives -1 and leaves the title plain.
        val start = if (bold == null) -1 else title.indexOf(bold)
        if (bold != null && start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.title.text = text
    }
}
