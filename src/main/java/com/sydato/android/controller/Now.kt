package com.sydato.android.controller

import com.sydato.persistence.util.GlobalsUtil
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

/**
 * "Now" in the current guide: requests to show today's date, and showing the current time on the
 * day pages, which scroll to it on [ShowNowTime].
 */
class Now {

    /** The user asked for now (the Now button): animated, with messages. */
    class ShowNowDateExplicit {
        fun post() {
            EventBus.getDefault().post(this)
        }
    }

    /** The schedule opened without a date to show: now, quietly. */
    class ShowNowDateImplicit {
        fun post() {
            EventBus.getDefault().post(this)
        }
    }

    /** The day pages scroll the page of [date] to the row of the current time. */
    class ShowNowTime(val date: LocalDate)

    class AfterEventException : Exception()

    class BeforeEventException : Exception()

    companion object {
        /**
         * Shows the current time on the day pages, or throws when today lies after or before the
         * current guide's dates.
         */
        @JvmStatic
        @Throws(AfterEventException::class, BeforeEventException::class)
        fun showNowTime(date: LocalDate) {
            val summary = GlobalsUtil.GUIDE?.summary
            if (summary != null && summary.hasEndDate() && date.isAfter(LocalDate.fromDateFields(summary.endDate))) {
                throw AfterEventException()
            }
            if (summary != null && summary.hasStartDate() && date.isBefore(LocalDate.fromDateFields(summary.startDate))) {
                throw BeforeEventException()
            }
            EventBus.getDefault().post(ShowNowTime(date))
        }
    }
}
