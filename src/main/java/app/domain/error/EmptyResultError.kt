/*
 * Singleton Event that reports an empty result and carries no data.
 */
package app.domain.error

import app.base.Event

object EmptyResultError : Event.Base()
