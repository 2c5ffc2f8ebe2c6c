// Stand-in for Mozilla Android Components (not served here): the observer registry that the
// browser screens use, with the members they call.
package mozilla.components.support.base.observer

class ObserverRegistry<T> {
    private val observers = mutableListOf<T>()

    fun register(observer: T) {
        if (observer !in observers) observers.add(observer)
    }

    fun unregister(observer: T) {
        observers.remove(observer)
    }

    fun notifyObservers(block: T.() -> Unit) {
        observers.toList().forEach { it.block() }
    }
}
