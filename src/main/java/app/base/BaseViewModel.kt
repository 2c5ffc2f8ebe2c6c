/*
 * Gives view models an EventQueue and an Event LiveData, which postEvent updates through
 * postValue, so it can be called off the main thread.
 */
package app.base

import app.coroutines.EventQueue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    val events = EventQueue()
    var liveEvents: MutableLiveData<Event> = MutableLiveData()

    fun postEvent(failure: Event) {
        this.liveEvents.postValue(failure)
    }
}
