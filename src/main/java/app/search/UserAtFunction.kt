package app.search

import kotlin.jvm.internal.Lambda

class UserAtFunction(
    private val owner: OnboardingHost
) : Lambda<Any>(1), Function1<Int, Any> {

    /**
     * Throws IndexOutOfBoundsException when position is outside the current user list.
     */
    override fun invoke(position: Int): Any {
        return owner.activity.viewModel.getUser(position)
    }
}
