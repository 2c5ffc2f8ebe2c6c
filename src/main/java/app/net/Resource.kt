/*
 * Result wrapper with three states: a value, an error, or still loading.
 */
package app.net

sealed class Resource<out T> {
    data class Success<out T>(val response: T) : Resource<T>()
    data class Failure(val error: Throwable) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
}
