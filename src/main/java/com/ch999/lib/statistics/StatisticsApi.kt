package com.ch999.lib.statistics

import android.util.Log
import java.util.Collections

/**
 * Event statistics: a plain local stand-in for the analytics service (which can't be had here).
 * Each event is logged and kept in [events] (the newest last, at most [MAX_EVENTS]), so a screen or
 * a test can see what was reported; a callback is told the event was taken.
 *
 * The fullest call is [trackEvent]; report, reportEvent, sendEvent, onEvent and the
 * [StatisticsHelper] calls are the same call under the names the tree uses.
 */
class StatisticsApi {

    /** One reported event. label = the business id (ppid, order id ...), labelTwo = its description. */
    data class Event(
        val name: String,
        val label: String?,
        val labelTwo: String?,
        val realtime: Boolean,
        val params: Map<String, Any?>?,
        val time: Long = System.currentTimeMillis()
    )

    companion object {
        private const val TAG = "Statistics"
        const val MAX_EVENTS = 500

        /** The reported events, oldest first. */
        @JvmStatic
        val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            eventName: String,
            eventLabel: Any? = null,
            eventLabelTwo: Any? = null,
            realtime: Boolean = false,
            callback: StatisticsCallback? = null,
            params: Map<String, Any?>? = null
        ) {
            val event = Event(eventName, eventLabel?.toString(), eventLabelTwo?.toString(), realtime, params)
            synchronized(events) {
                events.add(event)
                while (events.size > MAX_EVENTS) events.removeAt(0)
            }
            Log.d(TAG, event.toString())
            callback?.onReported(event)
        }

        @JvmStatic
        fun report(eventName: String, eventLabel: Any?, eventLabelTwo: Any?, realtime: Boolean, params: Map<String, *>?) =
            trackEvent(eventName, eventLabel, eventLabelTwo, realtime, params = params?.mapKeys { it.key })

        @JvmStatic
        fun reportEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?, realtime: Boolean, params: Map<String, *>?) =
            report(eventName, eventLabel, eventLabelTwo, realtime, params)

        @JvmStatic
        fun sendEvent(type: String, businessId: Any? = null, description: String? = null, extraData: Map<String, Any?>? = null) =
            trackEvent(type, businessId, description, params = extraData)

        @JvmStatic
        @JvmOverloads
        fun onEvent(eventName: String, eventLabel: Any? = null, eventLabelTwo: Any? = null) =
            trackEvent(eventName, eventLabel, eventLabelTwo)

        /** The events with this name, oldest first. */
        @JvmStatic
        fun eventsNamed(name: String): List<Event> = synchronized(events) { events.filter { it.name == name } }
    }

    /** Java-side calls of the same statistics. */
    object StatisticsHelper {
        /** The exposure tracker screens report item exposure through (kept; the stand-in does nothing more with it). */
        @JvmStatic
        var exposureTracker: Any? = null

        @JvmStatic
        fun trackEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?) =
            Companion.trackEvent(eventName, eventLabel, eventLabelTwo)

        @JvmStatic
        fun trackEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?, realtime: Boolean, subscriber: HttpResultSubscriber<Boolean>?) {
            Companion.trackEvent(eventName, eventLabel, eventLabelTwo, realtime)
            subscriber?.onSuccess(true)
        }

        @JvmStatic
        fun onEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?) =
            Companion.trackEvent(eventName, eventLabel, eventLabelTwo)

        @JvmStatic
        fun recordEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?) =
            Companion.trackEvent(eventName, eventLabel, eventLabelTwo)

        @JvmStatic
        fun trackClick(eventName: String, eventLabel: Any?, eventLabelTwo: Any?) =
            Companion.trackEvent(eventName, eventLabel, eventLabelTwo)

        /** A page came to the front: recorded as a "pageView" event labelled with its screen. */
        @JvmStatic
        fun onPageResume(page: Any) {
            val url = (page as? com.ch999.lib.statistics.core.PageStatistics)?.screenUrl ?: page.javaClass.name
            Companion.trackEvent("pageView", url)
        }
    }
}

/** Told that an event was taken; ppidInGroup is carried for the caller's own use. */
abstract class StatisticsCallback(val ppidInGroup: String? = null) {
    open fun onReported(event: StatisticsApi.Event) {}
}

/** Java callers' result of a reported event. */
abstract class HttpResultSubscriber<T> {
    abstract fun onSuccess(result: T)
    abstract fun onFail(code: Int, msg: String?)
}

/** Another name for [StatisticsApi]'s event call. */
class StatisticsReporter {
    companion object {
        @JvmStatic
        fun trackEvent(eventName: String, eventLabel: Any?, eventLabelTwo: Any?) =
            StatisticsApi.trackEvent(eventName, eventLabel, eventLabelTwo)
    }
}
