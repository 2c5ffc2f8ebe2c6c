/*
 * Turns one DetailAction, held in source, into a function that maps a DetailState to an updated
 * copy; caseIndex picks which action type source is cast to and which field changes. Each copy
 * call ends with a nine-bit mask, all set being 511: a cleared bit marks the argument slot that
 * takes the new value, and set bits keep that field from the base state. Cases 0 and 6 write the
 * same slot, as do cases 5 and 8. Case 1 ignores the incoming state and returns the Refresh value
 * as it is.
 */
package unnamed;

import app.core.feature.store.action.DetailAction;
import app.core.feature.store.state.DetailState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DetailCopier extends Lambda implements Function1<DetailState, DetailState> {

    /**
     * Must agree with the runtime type of source, or the cast in invoke throws ClassCastException;
     * values outside 0 to 8 throw NullPointerException.
     */
    public final int caseIndex;

    public final Object source;

    public DetailCopier(int value, Object source) {
        super(1);
        this.caseIndex = value;
        this.source = source;
    }

    @Override
    public final DetailState invoke(DetailState detailState) {
        switch (this.caseIndex) {
            case 0:
                // Mask 447 is 511 minus 64, so only bit 6 is cleared and the Rename value replaces
                // the seventh slot, while all other fields stay as in detailState.
                return DetailState.copy(detailState, null, null, null, false, false, null, ((DetailAction.Rename)this.source).value, null, null, 447);
            case 1:
                return ((DetailAction.Refresh)this.source).value();
            case 2:
                // The base is the Reset value, not detailState. Mask 127 (511 minus 384) carries
                // detailState.start and end into the start and end fields, as Range does.
                return DetailState.copy(((DetailAction.Reset)this.source).value, null, null, null, false, false, null, null, detailState.start, detailState.end, 127);
            case 3:
                return DetailState.copy(detailState, null, null, null, ((DetailAction.Flag)this.source).value, false, null, null, null, null, 503);
            case 4:
                return DetailState.copy(detailState, null, null, null, false, ((DetailAction.Pin)this.source).value, null, null, null, null, 495);
            case 5:
                return DetailState.copy(detailState, null, null, null, false, false, ((DetailAction.Count)this.source).value, null, null, null, 479);
            case 6:
                return DetailState.copy(detailState, null, null, null, false, false, null, ((DetailAction.Limit)this.source).value, null, null, 447);
            case 7:
                DetailAction.Range range = (DetailAction.Range)this.source;
                return DetailState.copy(detailState, null, null, null, false, false, null, null, range.start, range.end, 127);
            case 8:
                return DetailState.copy(detailState, null, null, null, false, false, ((DetailAction.Page)this.source).value, null, null, null, 479);
            default:
                throw null;
        }
    }
}
