package com.sydato.chameleon

import android.content.Context
import android.content.res.Resources

/**
 * The inheritance graph of the app's styles. A style's parent is the style named by its dotted
 * prefix (`Button.Primary.Large` → `Button.Primary`), which is how aapt links a style without a
 * `parent=`. The app's styles therefore use `parent=` only on styles whose prefix names no style
 * (family roots such as `Button`, which extend library styles), so this walk sees the same graph
 * the compiled resources hold.
 */
object ChameleonStyleGraph {
    /** What findClosestParent returns when no candidate is an ancestor; no style has id 0. */
    const val NO_PARENT = 0

    private var resources: Resources? = null
    private val ancestors = HashMap<Int, List<Int>>()

    /** Called once with the application, before any themed view is inflated. */
    fun init(context: Context) {
        resources = context.applicationContext.resources
        ancestors.clear()
    }

    /**
     * The candidate nearest to [style] on its chain of parents, the style itself included; or
     * NO_PARENT.
     */
    fun findClosestParent(style: Int, vararg candidates: Int): Int {
        val chain = ancestors.getOrPut(style) { chainOf(style) }
        return chain.firstOrNull { it in candidates } ?: NO_PARENT
    }

    /** The style followed by its parents, nearest first. */
    private fun chainOf(style: Int): List<Int> {
        val res = resources!!
        val chain = ArrayList<Int>()
        var current = style
        while (current != 0) {
            chain.add(current)
            val name = res.getResourceEntryName(current)
            val dot = name.lastIndexOf('.')
            current = if (dot < 0) 0 else res.getIdentifier(name.substring(0, dot), "style", res.getResourcePackageName(current))
        }
        return chain
    }
}
