/*
 * Finds the first link that has a video URL among a guide's link categories. The links JSON text
 * is parsed against the downloaded guide's bundle, and any exception yields no categories, so the
 * result is null.
 */
package com.sydato.android.app.activity.video

import com.sydato.android.app.activity.guide.details.DetailsContext
import com.sydato.android.app.activity.guide.details.Link
import com.sydato.android.app.activity.guide.details.LinkCategory
import com.sydato.persistence.guideset.GuideSet

import org.json.JSONArray

object VideoUtil {

    @JvmStatic
    fun getVideoLink(detailsContext: DetailsContext): Link? {
        val links = detailsContext.links
        // A null guide id, which makes the !! throw, or JSON that fails to parse both end in the
        // catch and give an empty list.
        val linkCategories = try {
            val jsonArray = JSONArray(links)
            val bundle = GuideSet.get().getDownloadedWithId(detailsContext.guide.id!!.toInt()).bundle
            LinkCategory.parseList(jsonArray, bundle, detailsContext)
        } catch (e: Exception) {
            listOf<LinkCategory>()
        }

        val linkList = mutableListOf<Link>()
        // Categories are flattened in order, so the chosen link is the first one by category order
        // and then by link order.
        for (linkCategory in linkCategories) {
            linkList.addAll(linkCategory.links)
        }

        return linkList.firstOrNull(Link::hasVideoUrl)
    }

}
