/*
 * Lays out a vertical, end-aligned column of action rows above a round main button, and shows or
 * hides the rows. onFinishInflate builds one hidden SpeedDialActionItemView for each entry of
 * actions, in list order, then adds the main button last so it sits at the bottom. Clicking the
 * main button switches between expandFab and collapseFab; both set isExpanded, change the
 * visibility of every row and notify the optional Listener. Rows are looked up by their item
 * through getActionItemView.
 */
package com.sydato.ui.component

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * A round main button that expands into a column of labelled actions (the subclass's actions) and
 * collapses again. The action views are made once inflated, so a subclass's own fields are set
 * by then.
 */
abstract class SpeedDialView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onMenuExpanded()
        fun onMenuCollapsed()
    }

    abstract val actions: List<SpeedDialActionItemView.SpeedDialActionItem>

    private val fab = ImageView(context)
    /**
     * Insertion order is kept, so expand and collapse walk the rows in the order that actions
     * lists them.
     */
    private val itemViews = LinkedHashMap<SpeedDialActionItemView.SpeedDialActionItem, SpeedDialActionItemView>()
    private var listener: Listener? = null
    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.END
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (item in actions) {
            val view = SpeedDialActionItemView(context, item)
            view.visibility = GONE
            itemViews[item] = view
            addView(view)
        }
        fab.setOnClickListener { if (isExpanded) collapseFab() else expandFab() }
        // The density is cut to a whole number before multiplying, so at density 2.625 each side
        // is 56 * 2 = 112 px.
        addView(fab, LayoutParams(56 * resources.displayMetrics.density.toInt(), 56 * resources.displayMetrics.density.toInt()))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun getActionItemView(item: SpeedDialActionItemView.SpeedDialActionItem): SpeedDialActionItemView? = itemViews[item]

    fun expandFab() {
        isExpanded = true
        itemViews.values.forEach { it.visibility = VISIBLE }
        listener?.onMenuExpanded()
    }

    /** Hides the actions; the returned animation fades the main button back in. */
    fun collapseFab(): Animator {
        isExpanded = false
        itemViews.values.forEach { it.visibility = GONE }
        listener?.onMenuCollapsed()
        // The animator is returned before it starts, because start is posted to a later
        // main-thread pass. A caller can therefore still add listeners to it.
        val animator = ObjectAnimator.ofFloat(fab, "alpha", 0.6f, 1f).setDuration(150)
        post { animator.start() }
        return animator
    }

    /** The main button takes the item's colours and icon. */
    fun themeFabLikeAction(item: SpeedDialActionItemView.SpeedDialActionItem, animated: Boolean) {
        theme(fab, item)
        // The tag records which item's colours and icon the main button now shows.
        fab.tag = item
        if (animated) {
            // Starting fully transparent makes the new look fade in over the default
            // ViewPropertyAnimator duration.
            fab.alpha = 0f
            fab.animate().alpha(1f).start()
        }
    }

    companion object {
        /**
         * Shared with SpeedDialActionItemView so that the main button and each action button are
         * drawn alike. Each gets an oval filled with colorRes and its icon centred without
         * scaling, tinted with colorForegroundRes. The label becomes the accessibility
         * description.
         */
        fun theme(fab: ImageView, item: SpeedDialActionItemView.SpeedDialActionItem) {
            val context = fab.context
            fab.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, item.colorRes))
            }
            fab.setImageResource(item.iconRes)
            fab.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.colorForegroundRes))
            fab.scaleType = ImageView.ScaleType.CENTER
            fab.contentDescription = item.label
        }
    }
}
