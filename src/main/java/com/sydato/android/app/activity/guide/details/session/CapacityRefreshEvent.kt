/*
 * Wraps a single GuideEvent in a data class, compared by that event.
 */
package com.sydato.android.app.activity.guide.details.session

import com.sydato.persistence.guide.GuideEvent

data class CapacityRefreshEvent(val guideEvent: GuideEvent)
