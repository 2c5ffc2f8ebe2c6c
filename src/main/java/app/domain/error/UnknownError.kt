/*
 * Singleton Event for an error with no further detail.
 */
package app.domain.error

import app.base.Event

object UnknownError : Event.Base()
