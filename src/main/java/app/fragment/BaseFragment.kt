/*
 * Base for fragments that supply a layout resource id; onCreateView inflates that layout without
 * attaching it to the container, so the fragment framework adds the view, and onDestroyView only
 * defers to the superclass.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.sample.SampleFragment

abstract class BaseFragment : Fragment() {

    abstract val layoutRes: Int

    // The layout resource is supplied by the concrete fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate((this as SampleFragment).layoutRes, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
