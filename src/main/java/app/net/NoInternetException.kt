/*
 * An IOException thrown before an Instagram request when the device is offline.
 */
package app.net

import java.io.IOException

class NoInternetException : IOException()
