package app.base

import app.coroutines.EventQueue
import t.p.s
import t.p.z_2

/**
 * postEvent always goes to whatever object liveEvents holds at call time, since it is
 * reassignable.
 */
abstract class BaseViewModel : z_2() {
    val events = EventQueue()
    var liveEvents: s<Event> = s()

    fun postEvent(failure: Event) {
        this.liveEvents.b(failure)
    }
}
