package com.sydato.android.home.list

import com.sydato.android.R
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.spaces.SpacesManager

/**
 * The current space's downloaded guides, as they are when the adapter is made.
 */
class MyGuidesFeedAdapter : BindableAdapter(mapOf(Guide::class.java to R.layout.item_my_guide)) {
    init {
        items = GuideSet.forSpace(SpacesManager.get().currentSpace.uid)
    }
}
