/*
 * Builds a screen whose four buttons each forward a click to SampleViewModel, and logs what the
 * view model reports back. ViewModelFactory creates the view model and gives it a cookie
 * repository from DataComponentHolder before first use. Clicks depend on onViewCreated having run,
 * because the listeners read the lateinit viewModel. Results come through cookieLiveData and
 * failures through liveEvents, and both are tied to the view lifecycle.
 */
package app.sample

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.CallbackObserver
import app.fragment.BaseFragment
import app.di.data.DataComponentHolder
import io.syteno.storysaverforinsta.sample_app.R
import kotlinx.android.synthetic.main.sample_fragment.*

class SampleFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.sample_fragment

    lateinit var viewModel: SampleViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's viewModelStore, so a recreated view gets the same instance and
        // its stored cookie survives.
        viewModel = ViewModelProvider(viewModelStore, ViewModelFactory())
            .get(SampleViewModel::class.java)

        // Null values are skipped
        viewModel.cookieLiveData.observe(viewLifecycleOwner, Observer<String> {
            if (it != null) {
                Log.d("GTA5", "response : $it")
            }
        })

        // Owned by viewLifecycleOwner, so a recreated view does not add a second observer.
        viewModel.liveEvents.observe(viewLifecycleOwner, CallbackObserver {
            Log.e("GTA5", "failure : $it")
        })

        save_cookie_to_memory.setOnClickListener {
            viewModel.saveCookieToMemory()
        }

        clear_cookie.setOnClickListener {
            viewModel.clearCookie()
        }

        save_cookie_to_preferences.setOnClickListener {
            viewModel.saveCookieToPreferences()
        }

        david_beckham.setOnClickListener {
            viewModel.davidBeckham()
        }
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws if no data component is installed.
            val component = DataComponentHolder.instance!!
            // The repository is assigned before the instance is returned, so its lateinit field is
            // set before any button action can run.
            return SampleViewModel().apply { repository = component.cookieRepository.get() } as T
        }
    }

}
