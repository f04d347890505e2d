package com.sydato.ui.component.filter

import com.sydato.persistence.guide.GuideTrack

/**
 * A track of the guide as a filter choice. Two items of the same track are equal.
 */
class GuideTrackFilterItem(track: GuideTrack) : FilterItem {
    override val id: Long = track.id
    override val title: String? = track.name
    override val colorHexValue: String? = track.color

    override fun equals(other: Any?): Boolean = other is GuideTrackFilterItem && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
