/*
 * Applies one SectionAction to a SectionState as a copy, with caseIndex choosing the field: flag,
 * pages, items or pick. The mask has four bits, all set being 15, and its cleared bit names the
 * replaced slot, e.g. 14 is 15 minus 1, so case 0 writes slot 0.
 */
package unnamed;

import app.core.feature.store.action.SectionAction;
import app.core.feature.store.state.SectionState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import y.l.a;

public final class SectionCopier extends Lambda implements Function1<SectionState, SectionState> {

    public final int caseIndex;

    public final Object source;

    public SectionCopier(int value, Object source) {
        super(1);
        this.caseIndex = value;
        this.source = source;
    }

    @Override
    public final SectionState invoke(SectionState sectionState) {
        switch(this.caseIndex) {
            case 0:
                return SectionState.copy(sectionState, ((SectionAction.SetFlag)this.source).value, null, null, false, 14);
            case 1:
                // The new pages come from a.a applied to the current pages and the action's value,
                // so this case reads sectionState before copying; case 2 does the same for items.
                return SectionState.copy(sectionState, false, a.a(sectionState.pages, ((SectionAction.AddPages)this.source).value), null, false, 13);
            case 2:
                return SectionState.copy(sectionState, false, null, a.a(sectionState.items, ((SectionAction.AddItems)this.source).value), false, 11);
            case 3:
                return SectionState.copy(sectionState, false, null, null, ((SectionAction.Pick)this.source).value, 7);
            default:
                throw null;
        }
    }
}
