package app.coroutines

import t.p.t_2

/**
 * The function's return value is discarded; v is passed through unchanged, null included.
 */
class CallbackObserver(val function: (Any?) -> Any?) : t_2 {
    override fun a(v: Any?) {
        function(v)
    }
}
