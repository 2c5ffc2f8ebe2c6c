/*
 * Maps an item list to a new list for the RequestAction held in source: case 0 hands the list and
 * the Append value to a.a, and case 1 drops items matching a removed one. A caseIndex other than 0
 * or 1 throws NullPointerException.
 */
package unnamed;

import app.core.feature.store.action.RequestAction;
import app.core.feature.store.state.item.ItemState;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import y.l.a;

public final class ItemListFilter extends Lambda implements Function1<List<? extends ItemState>, List<? extends ItemState>> {

    public final int caseIndex;

    public final Object source;

    public ItemListFilter(int value, Object source) {
        super(1);
        this.caseIndex = value;
        this.source = source;
    }

    @Override
    public final List<? extends ItemState> invoke(List<? extends ItemState> itemStates) {
        switch(this.caseIndex) {
            case 0:
                return a.a(itemStates, ((RequestAction.Append)this.source).value);
            case 1:
                List<ItemState> result = new ArrayList<>();
                // Builds a fresh list and leaves the input untouched; every entry whose id equals
                // the removed item's id is dropped, duplicates included. areEqual treats two null
                // ids as equal, and empty input gives an empty list.
                for(Object value : itemStates)
                    if(!Intrinsics.areEqual((Object) ((ItemState)value).id, (Object) ((RequestAction.RemoveItem)this.source).item.id))
                        result.add((ItemState)value);
                return result;
            default:
                throw null;
        }
    }
}
