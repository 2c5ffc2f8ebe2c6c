/*
 * Marker type for the items that EventQueue holds; it declares no members.
 */
package app.coroutines

interface QueuedEvent
