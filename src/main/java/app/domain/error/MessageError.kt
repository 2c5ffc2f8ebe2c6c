/*
 * Event that carries a text message describing an error.
 */
package app.domain.error

import app.base.Event

class MessageError(val message: String) : Event.Base()
