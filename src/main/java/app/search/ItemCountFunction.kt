package app.search

import kotlin.jvm.internal.Lambda

class ItemCountFunction(
    private val owner: OnboardingHost
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Reads the count on every call, so it follows the current list.
     */
    override fun invoke(): Any {
        return owner.activity.viewModel.getItemCount()
    }
}
