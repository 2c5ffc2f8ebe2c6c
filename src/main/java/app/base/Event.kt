/*
 * Closed Event hierarchy: extendable Base subclasses plus a singleton Empty value.
 */
package app.base

sealed class Event {
    abstract class Base : Event()
    object Empty : Event()
}
