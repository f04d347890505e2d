/*
 * Describes a home page by ordinal, name and menu id, and turns a pager position, a menu resource
 * id or a name string into a page. Each lookup builds a new page object on every call, and unknown
 * input throws instead of returning null.
 */
package com.sydato.android.home.util

import androidx.annotation.IdRes
import com.sydato.android.R

open class HomePage(
        val ordinal: Int,
        val pageName: String,
        @IdRes val menuId: Int
) {

    companion object {

        @JvmStatic
        fun getPageByIndex(position: Int): HomePage {
            // Only positions 0 to 2 are valid; 3 throws IndexOutOfBoundsException.
            return when(position) {
                0 -> MyGuidesPage()
                1 -> ExplorePage()
                2 -> FindGuidesPage()
                else -> throw IndexOutOfBoundsException("$position is out of bounds!")
            }
        }

        @JvmStatic
        fun getPageById(@IdRes pageId: Int): HomePage {
            // Any id other than the three menu ids throws UnsupportedOperationException.
            return when (pageId) {
                R.id.myGuides -> MyGuidesPage()
                R.id.explore -> ExplorePage()
                R.id.findGuides -> FindGuidesPage()
                else -> throw UnsupportedOperationException("$pageId is not a valid page ID!")
            }
        }

        @JvmStatic
        fun getPageByName(pageName: String): HomePage {
            // The name "search" maps to FindGuidesPage, and matching is exact and case-sensitive.
            return when (pageName) {
                "my_guides" -> MyGuidesPage()
                "explore" -> ExplorePage()
                "search" -> FindGuidesPage()
                else -> throw UnsupportedOperationException("$pageName is not a valid page name!")
            }
        }
    }
}
