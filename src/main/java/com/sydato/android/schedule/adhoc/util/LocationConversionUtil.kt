/*
 * Converts between the app's Location model and GuideLocation by copying the name and description.
 */
package com.sydato.android.schedule.adhoc.util

import com.sydato.android.model.Location
import com.sydato.persistence.guide.GuideLocation

/**
 * Between a meeting's location and a guide location.
 */
object LocationConversionUtil {

    @JvmStatic
    fun convertLocationToGuideLocation(location: Location?): GuideLocation? {
        // A null or nameless location gives null; otherwise the new GuideLocation gets a null id.
        if (location == null || location.name.isNullOrEmpty()) return null
        return GuideLocation(null, location.name, location.description)
    }

    @JvmStatic
    fun convertGuideLocationToLocation(location: GuideLocation?): Location {
        // Never returns null: a null input gives a Location whose name and description are null.
        return Location(location?.name, location?.description)
    }
}
