/*
 * Renders one quick info row with a title, optional content and an icon, and reuses itself across
 * items through bindObject. Binding resets the row's tap and see-more state, then waits for layout
 * to tell whether the title or content was cut short; only then does a tap open a dialog with the
 * full text. A long press on a row with content opens a bottom sheet for copying, and the icon is
 * resolved from the current guide's bundle and loaded with Picasso.
 */
package com.sydato.android.app.activity.guide.details

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.sydato.android.R
import com.sydato.android.model.QuickInfoItem
import com.sydato.bindableadapter.Bindable
import com.sydato.module_common.util.CopyTextBottomSheetDialog
import com.sydato.persistence.GuideBundleFactory
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.themeable.GBRelativeLayout
import com.sydato.util.ClipboardUtil
import com.squareup.picasso.Picasso

class QuickInfoItemView(context: Context, attrs: AttributeSet) :
    GBRelativeLayout(context), Bindable<QuickInfoItem> {

    /**
     * Dialog width is 80% of the screen width capped at dialog_max_width; on a 1080-pixel screen
     * the first term is 864, and the cap wins if it is smaller.
     */
    private fun getDialogWidth(): Int {
        return minOf((0.8 * resources.displayMetrics.widthPixels).toInt(),
            resources.getDimension(R.dimen.dialog_max_width).toInt())
    }

    fun launchDialog(title: String?, message: String) {
        val alertDialogBuilder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.DONE) { dialog, _ -> dialog.dismiss() }

        // The copy button is offered only when there is text to copy.
        if (message.isNotEmpty()) {
            alertDialogBuilder.setNegativeButton(R.string.COPY) { _: DialogInterface, _: Int ->
                ClipboardUtil.copyText(context, message, message, true)
            }
        }
        val dialog = alertDialogBuilder.create()
        dialog.show()

        // The width is applied to the shown dialog's window while the height still wraps its
        // content.
        dialog.window?.setLayout(getDialogWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun bindObject(item: QuickInfoItem) {
        val title = findViewById<TextView>(R.id.title)
        title.text = item.title

        val content = findViewById<TextView>(R.id.content)
        if (item.content.isEmpty()) {
            content.visibility = View.GONE
        } else {
            content.visibility = View.VISIBLE
            content.text = item.content
        }

        // A reused row starts without the previous item's "see more" and tap; the check below sets
        // them again when this item's text is cut.
        findViewById<ImageView>(R.id.seeMoreButton).visibility = View.GONE
        setOnClickListener(null)
        isClickable = false

        // Ellipsis can only be measured after layout, so the check waits for a global layout pass
        // and then removes itself.
        viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val titleLayout = findViewById<TextView>(R.id.title).layout
                    val contentLayout = findViewById<TextView>(R.id.content).layout

                    // Only the last line is checked, since that is where a cut-short text carries
                    // its ellipsis; a missing layout counts as not cut.
                    val titleEllipsized =
                        titleLayout != null && (titleLayout.getEllipsisCount(titleLayout.lineCount - 1) > 0)
                    val contentEllipsized =
                        contentLayout != null && (contentLayout.getEllipsisCount(contentLayout.lineCount - 1) > 0)

                    if (titleEllipsized || contentEllipsized) {
                        val seeMoreButton = findViewById<ImageView>(R.id.seeMoreButton)
                        seeMoreButton.visibility = View.VISIBLE
                        setOnClickListener { launchDialog(item.title, item.content) }
                    }
                }
            })

        // The bottom sheet copies the text currently shown in the content view.
        if (item.content.isNotEmpty()) {
            setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    val bottomSheetDialog = CopyTextBottomSheetDialog(context)
                    bottomSheetDialog.setTextToCopy(content.text.toString())
                    bottomSheetDialog.show()
                    return true
                }
            })
        } else {
            // An empty item clears both the listener and the flag so a reused row offers no copy.
            setOnLongClickListener(null)
            isLongClickable = false
        }

        // GlobalsUtil.GUIDE must be set when binding, as the !! throws otherwise.
        val bundleDir = GuideBundleFactory.get(GlobalsUtil.GUIDE!!.productIdentifier, context)
        val iconFile = bundleDir.makeScaledBitmapFile(item.icon)
        val iconView = findViewById<ImageView>(R.id.icon)
        Picasso.with(context)
            .load(iconFile)
            .into(iconView)
    }
}
