/*
 * Bottom-sheet onboarding dialog whose single continue button closes the sheet and opens the auth
 * screen. newInstance stores the Instagram flag in the arguments, onViewCreated reads it back and
 * passes it to AuthActivity.createIntent, and show replaces any fragment already under the same
 * tag.
 */
package app.onboarding.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.auth.AuthActivity

class GetStartedDialog : DialogFragment() {

    private val layoutRes = R.layout.dialog_getstarted

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!)
        dialog.setContentView(layoutRes)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(layoutRes, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both default to true, so a dialog built without
        // newInstance opens the Instagram flow.
        val isInstagram = arguments?.getBoolean(EXTRA_IS_IG, true) ?: true
        requireView().findViewById<MaterialButton>(R.id.button_getstarted_continue).setOnClickListener {
            dismissAllowingStateLoss()
            startActivity(AuthActivity.createIntent(context!!, isInstagram))
        }
    }

    /**
     * Skips super: any fragment already under this tag is removed and this one added in one
     * transaction, committed even after state is saved, so repeated calls leave a single instance.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        kotlin.run {
            val ft = fragmentManager.beginTransaction()

            fragmentManager.findFragmentByTag(tag)?.let { ft.remove(it) }
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val EXTRA_IS_IG = "io.syteno.storysaverforinsta.EXTRA_IS_IG"

        fun newInstance(isInstagram: Boolean) : GetStartedDialog {
            val fragment = GetStartedDialog()
            val args = Bundle()
            args.putBoolean(EXTRA_IS_IG, isInstagram)
            fragment.arguments = args
            return fragment
        }
    }
}
