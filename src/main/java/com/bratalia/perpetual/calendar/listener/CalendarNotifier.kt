/*
 * Process-wide registry that forwards calendar events to every registered CalendarCallback, keyed
 * by name. Each notify method loops over the current callbacks in the map's own order.
 */
package com.bratalia.perpetual.calendar.listener

import com.haibin.calendarview.Calendar
import java.util.WeakHashMap

object CalendarNotifier {

    /**
     * Keys are held weakly, so an entry can vanish once its name string is no longer referenced
     * elsewhere; callbacks are held strongly.
     */
    private val callbacks = WeakHashMap<String, CalendarCallback>()

    @JvmStatic
    fun register(name: String, callBack: CalendarCallback) {
        // Registering a name that already exists replaces its earlier callback.
        callbacks[name] = callBack
    }

    @JvmStatic
    fun unregister(name: String) {
        callbacks.remove(name)
    }

    @JvmStatic
    fun notifyCalendarSelected(calendar: Calendar) {
        for (callBack in callbacks.values) {
            callBack.onCalendarSelected(calendar)
        }
    }

    @JvmStatic
    fun notifyMonthChanged(year: Int, month: Int) {
        for (callBack in callbacks.values) {
            callBack.onMonthChanged(year, month)
        }
    }

    @JvmStatic
    fun notifyDateSelected(year: Int, month: Int, day: Int) {
        for (callBack in callbacks.values) {
            callBack.onDateSelected(year, month, day)
        }
    }

    @JvmStatic
    fun clearCallbacks() {
        callbacks.clear()
    }
}
