package com.sydato.ui.component.filter

/**
 * One choice of a filter: an id, its title and its colour ("#RRGGBB", or null for none).
 */
interface FilterItem {
    val id: Long
    val title: String?
    val colorHexValue: String?
}
