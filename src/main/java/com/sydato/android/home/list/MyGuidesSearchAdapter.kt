package com.sydato.android.home.list

import com.sydato.android.R
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide

class MyGuidesSearchAdapter : BindableAdapter(mapOf(Guide::class.java to R.layout.item_my_guide)) {

    /**
     * The space's downloaded guides whose name holds the query, ignoring case; all of them for an
     * empty query.
     */
    fun getResultSet(query: String, spaceUid: String): List<Any> {
        return GuideSet.forSpace(spaceUid).filter { it.name.contains(query, ignoreCase = true) }
    }
}
