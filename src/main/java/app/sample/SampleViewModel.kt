/*
 * Holds a cookie string and runs each button action as a coroutine on the IO dispatcher in
 * viewModelScope, so pending work is cancelled when the view model is cleared.
 */
package app.sample

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.either.repository.CookieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SampleViewModel : BaseViewModel() {

    lateinit var repository: CookieRepository

    val cookieLiveData = MutableLiveData<String>()

    /**
     * Changes only in saveCookieToMemory, so saveCookieToPreferences writes whatever value was
     * last read.
     */
    var cookie: String = ""

    fun saveCookieToMemory() {
        Log.d("GTA5", "save_cookie_to_memory")

        viewModelScope.launch(Dispatchers.IO) {
            cookie = repository.cache()()
        }
    }

    fun clearCookie() {
        Log.d("GTA5", "clear_cookie")

        viewModelScope.launch(Dispatchers.IO) {
            repository.cache()("")
        }
    }

    fun saveCookieToPreferences() {
        Log.d("GTA5", "save_cookie_to_preferences")

        viewModelScope.launch(Dispatchers.IO) {
            repository.cache()(cookie)
        }
    }

    fun davidBeckham() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.api().searchUsername("davidbeckham")
                .fold(Dispatchers.Main, {
                    postEvent(it)
                }, {
                    cookieLiveData.value = it
                })
        }
    }


}
