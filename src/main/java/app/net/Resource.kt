package app.net

sealed class Resource {
    data class Complete<out T>(val response: T) : Resource()
    data class Error(val error: Throwable) : Resource()
    object Loading : Resource()
}
