/*
 * LiveData observer that passes each changed value to the wrapped function.
 */
package app.coroutines

import androidx.lifecycle.Observer

class CallbackObserver(val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(v: Any?) {
        function(v)
    }
}
