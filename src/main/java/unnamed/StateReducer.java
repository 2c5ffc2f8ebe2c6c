/*
 * Reduces the CacheAction held in payload onto a PageEntry; caseIndex chooses the action type and
 * which of the 19 copy slots changes. Most cases clear one bit of the all-set mask 524287 and pass
 * the new value in that slot, so every other field is kept from it. Cases 2 and 18 return it
 * unchanged unless a guard holds, and case 12 changes the uri and may drop the thumbnail. A
 * caseIndex outside 0 to 18 throws NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import app.core.feature.store.action.CacheAction;
import app.core.feature.store.state.PageEntry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import y.l.a;

public final class StateReducer extends Lambda implements Function1<PageEntry, PageEntry> {

    public final int caseIndex;

    /**
     * Must be the CacheAction type that caseIndex expects, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object payload;

    public StateReducer(int value, Object payload) {
        super(1);
        this.caseIndex = value;
        this.payload = payload;
    }

    @Override public final PageEntry invoke(PageEntry it) {
        switch (this.caseIndex) {
            // 524159 is 524287 minus 128, bit 7, so the SizeUpdate value lands in slot 7. Each
            // single-slot case pairs slot n with 524287 minus 2 to the n, e.g. case 9 uses 458751
            // for slot 16.
            case 0: return PageEntry.copy(it, null, false, null, 0, false, null, null, ((CacheAction.SizeUpdate)this.payload).value, null, null, null, null, null, null, null, false, 0, false, false, 524159);
            case 1: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, ((CacheAction.TitleUpdate)this.payload).value, null, null, null, null, null, false, 0, false, false, 523775);
            // Only when a current item exists and its id equals the payload value is slot 9, the
            // one TitleUpdate fills, reset to null; otherwise the same instance comes back.
            case 2: return it.getCurrentItem() != null && it.getCurrentItem().id == ((CacheAction.ItemMatch)this.payload).value ? PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 523775) : it;
            case 3: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, ((CacheAction.SectionUpdate)this.payload).value, null, null, null, null, false, 0, false, false, 523263);
            case 4: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, ((CacheAction.ItemUpdate)this.payload).value, null, null, null, false, 0, false, false, 522239);
            // The new slot 12 list is a.a of the current items and the ListAppend value.
            case 5: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, a.a(it.items, ((CacheAction.ListAppend)this.payload).value), null, null, false, 0, false, false, 520191);
            case 6: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, ((CacheAction.FlagUpdate)this.payload).value, null, false, 0, false, false, 516095);
            case 7: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, ((CacheAction.ValueUpdate)this.payload).value, false, 0, false, false, 507903);
            case 8: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, ((CacheAction.DetailUpdate)this.payload).value, 0, false, false, 491519);
            case 9: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, ((CacheAction.PageUpdate)this.payload).value, false, false, 458751);
            case 10: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, ((CacheAction.CountUpdate)this.payload).value, false, 393215);
            case 11: return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, ((CacheAction.OffsetUpdate)this.payload).value, 262143);
            case 12: {
                String sessionUriText = it.getUri();
                String newUriText = ((CacheAction.UriUpdate)this.payload).uri();
                Uri sessionUri = Uri.parse(sessionUriText);
                Uri newUri = Uri.parse(newUriText);
                String scheme = sessionUri.getScheme();
                // The thumbnail is kept only while scheme and host stay the same.
                Bitmap thumbnail = Intrinsics.areEqual(scheme, newUri.getScheme()) && Intrinsics.areEqual(sessionUri.getHost(), newUri.getHost()) ? it.thumbnail : null;
                // 524030 is 524287 minus 257, bits 0 and 8: the new uri goes to slot 0 and the
                // kept or cleared thumbnail to slot 8 in a single copy.
                return PageEntry.copy(it, ((CacheAction.UriUpdate)this.payload).uri(), false, null, 0, false, null, null, null, thumbnail, null, null, null, null, null, null, false, 0, false, false, 524030);
            }
            case 13: return PageEntry.copy(it, null, false, null, ((CacheAction.LimitUpdate)this.payload).value, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524279);
            case 14: return PageEntry.copy(it, null, false, ((CacheAction.TextUpdate)this.payload).value, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524283);
            case 15: return PageEntry.copy(it, null, false, null, 0, ((CacheAction.ExtraUpdate)this.payload).value, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524271);
            case 16: return PageEntry.copy(it, null, false, null, 0, false, ((CacheAction.AspectUpdate)this.payload).value, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524255);
            case 17: return PageEntry.copy(it, null, false, null, 0, false, null, ((CacheAction.RatioUpdate)this.payload).value, null, null, null, null, null, null, null, null, false, 0, false, false, 524223);
            // Only an entry whose uri equals the action's uri gets the new thumbnail in slot 8;
            // any other entry is returned as is.
            case 18: return Intrinsics.areEqual(((CacheAction.GroupUpdate)this.payload).uri, it.getUri()) ? PageEntry.copy(it, null, false, null, 0, false, null, null, null, ((CacheAction.GroupUpdate)this.payload).thumbnail, null, null, null, null, null, null, false, 0, false, false, 524031) : it;
            default: throw null;
        }
    }
}
