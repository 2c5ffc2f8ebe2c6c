/*
 * Closed set of outcomes that ErrorHandler reports; ActionDispatcher maps each one to view calls.
 */
package app.model.action

sealed class Action {

    object LoginRequiredAction : Action()
    object ConnectionErrorAction : Action()
    class ErrorAction(val message: String) : Action()
    class ChallengeAction(val message: String, val url: String) : Action()

}
