/*
 * LiveData that holds a queue; offer appends to the current queue, or to a new LinkedList when
 * there is none, and then posts it.
 */
package app.coroutines

import java.util.LinkedList
import java.util.Queue
import androidx.lifecycle.MutableLiveData

class EventQueue : MutableLiveData<Queue<QueuedEvent>>() {

    fun offer(event: QueuedEvent) {
        val queue = value ?: LinkedList<QueuedEvent>()
        queue.add(event)
        postValue(queue)
    }

}
