package com.sydato.android.schedule.adhoc

import com.sydato.persistence.guide.GuideLocation

/**
 * A location was picked for an ad hoc meeting.
 */
class GuideLocationSelectedEvent(val location: GuideLocation)
