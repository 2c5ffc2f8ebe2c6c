/*
 * IOException thrown by ConnectivityInterceptor when there is no network, which ErrorMapper turns
 * into UnknownError.
 */
package app.network.exception

import java.io.IOException

class NoConnectionException : IOException()
