package com.sydato.android.app.activity.guide.details.session

import com.sydato.android.model.QuickInfoItem
import com.sydato.persistence.guide.Guide
import com.sydato.persistence.guide.GuideEvent

/**
 * Implemented by the session details screen: the session shown, its guide, the session's
 * location text and its quick info rows.
 */
interface SessionDetailsContext {
    val session: GuideEvent
    val guide: Guide
    val location: String?
    val quickInfo: Array<QuickInfoItem>
}
