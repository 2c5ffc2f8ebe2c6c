/*
 * Event that carries an error message together with the URL involved.
 */
package app.domain.error

import app.base.Event

class UrlError(val message: String, val url: String) : Event.Base()
