/*
 * Turns the RequestAction held in dependency into an ItemState function, with stage choosing the
 * action type and the copy mask. Stages 0 and 1 copy a value from Load or Retry into the second or
 * third argument slot; stages 2 and 3 pass no new values and differ only in mask.
 */
package unnamed;

import app.core.feature.store.action.RequestAction;
import app.core.feature.store.state.item.ItemState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RequestDispatcher extends Lambda implements Function1<ItemState, ItemState> {

    public final int stage;

    public final Object dependency;

    public RequestDispatcher(int stage, Object dependency) {
        super(1);
        this.stage = stage;
        this.dependency = dependency;
    }

    // Each case returns a copy of itemState; an unknown stage throws a NullPointerException.
    @Override
    public final ItemState invoke(ItemState itemState) {
        switch(this.stage) {
            case 0:
                // Class.cast throws ClassCastException when dependency is not the type this stage
                // expects, before any copy is made.
                return ItemState.copy(itemState, null, RequestAction.Load.class.cast(this.dependency).value, null, 61);
            case 1:
                return ItemState.copy(itemState, null, null, RequestAction.Retry.class.cast(this.dependency).value, 59);
            case 2:
                // Here and in case 3, execute() runs before the copy is made.
                RequestAction.Cancel.class.cast(this.dependency).execute();
                return ItemState.copy(itemState, null, null, null, 47);
            case 3:
                RequestAction.Reset.class.cast(this.dependency).execute();
                return ItemState.copy(itemState, null, null, null, 31);
            default:
                throw null;
        }
    }
}
