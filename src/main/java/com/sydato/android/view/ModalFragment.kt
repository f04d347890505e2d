/*
 * Provides a base dialog fragment that places a subclass layout inside a shared rounded-corner
 * frame and shows it through ModalManager. show builds a binding whose callback displays the
 * dialog, replaces the window's own dim with an app-level dim and then calls onShow. onDismiss
 * clears that dim and notifies the binding. onCreateView inflates viewId into the frame and passes
 * it to bindView, and onResume sets the window width.
 */
package com.sydato.android.view

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.sydato.android.R
import com.sydato.android.app.dialog.ModalManager
import com.sydato.ui.util.DimBackgroundUtil
import com.sydato.ui.util.RoundedCornerOutlineProvider
import com.sydato.util.DisplayUtil

abstract class ModalFragment : DialogFragment() {
    private var modalBinding: ModalManager.ModalManagerBinding? = null

    abstract val viewId: Int
    abstract val fragmentTag: String

    private fun setDialogWidth() {
        this.activity?.let { activity ->
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Width is the screen width less 100dp, capped at 500dp; if dpToPx gives 200 and 1000,
            // a 1080px screen yields min(880, 1000) = 880px.
            val desiredWidth = minOf(
                displayMetrics.widthPixels - DisplayUtil.dpToPx(activity, 100),
                DisplayUtil.dpToPx(activity, 500)
            )
            dialog?.window?.setLayout(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ModalDialog)
        // Keeps the instance, including modalBinding, across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_base_modal_dialog, container, false)
        // The outline provider rounds the content container's corners to popup_corner_radius.
        view.findViewById<ViewGroup>(com.sydato.ui.R.id.content).let { contentParent ->
            contentParent.outlineProvider = RoundedCornerOutlineProvider(contentParent.context.resources.getDimension(R.dimen.popup_corner_radius))
            val content = inflater.inflate(viewId, contentParent, false)
            contentParent.addView(content)
            bindView(content)
        }
        return view
    }

    override fun onDestroyView() {
        // While retained, clearing the dismiss message stops the dialog's dismissal during view
        // teardown from reaching onDismiss, so the dim and binding are left in place.
        dialog?.takeIf { retainInstance }?.setDismissMessage(null)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DimBackgroundUtil.clearDim(activity!!)
        modalBinding?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        setDialogWidth()
    }

    fun show(activity: AppCompatActivity) {
        val fragmentManager = activity.supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(fragmentTag)

        val modalInterface = object : ModalManager.ModalManagerInterface {
            override fun show() {
                this@ModalFragment.show(fragmentManager, fragmentTag)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                DimBackgroundUtil.applyAppBgdDim(activity)
                onShow()
            }
        }
        modalBinding = ModalManager.ModalManagerBinding(fragmentTag, modalInterface)

        // Skips showing when a fragment with this tag already exists or this instance is added, so
        // repeated calls don't stack dialogs; the binding is still replaced.
        if (existingFragment != null || isAdded) {
            return
        }

        modalBinding?.show()
    }

    abstract fun bindView(view: View)

    protected open fun onShow() {
        // Children can override this
    }
}
