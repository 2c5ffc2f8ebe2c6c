package app.coroutines

import java.util.LinkedList
import java.util.Queue
import t.p.s

class EventQueue : s<Queue<QueuedEvent>>() {

    fun offer(event: QueuedEvent) {
        // Reuses the held queue, starting a new LinkedList only when none is held.
        val queue = a() ?: LinkedList<QueuedEvent>()
        queue.add(event)
        b(queue)
    }

}
