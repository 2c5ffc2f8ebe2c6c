/*
 * Holds seven shared, stateless PageEntry transforms, one per index, that each reset a single
 * field by copying with a 19-bit mask, all set being 524287, in which exactly one bit is cleared.
 * Six of them put null in that slot; index 2 puts c_2.a_4 into slot 12 instead.
 */
package unnamed;

import app.core.feature.store.state.PageEntry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import y.l.c_2;

public final class FieldCopier extends Lambda implements Function1<PageEntry, PageEntry> {

    public static final FieldCopier TITLE_UPDATE = new FieldCopier(1);

    public static final FieldCopier PAGE_UPDATE = new FieldCopier(2);

    public static final FieldCopier FLAG_UPDATE = new FieldCopier(3);

    public static final FieldCopier LIMIT_UPDATE = new FieldCopier(5);

    public static final FieldCopier OFFSET_UPDATE = new FieldCopier(4);

    public static final FieldCopier COUNT_UPDATE = new FieldCopier(6);

    public static final FieldCopier SIZE_UPDATE = new FieldCopier(0);

    public final int index;

    public FieldCopier(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public final PageEntry invoke(PageEntry it) {
        switch (this.index) {
            case 0:
                // 523263 is 524287 minus 1024, bit 10: the slot that StateReducer's SectionUpdate
                // case fills, here set to null.
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 523263);
            case 1:
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 522239);
            case 2:
                // 520191 clears bit 12, the slot that StateReducer case 5 rebuilds from it.items.
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, c_2.a_4, null, null, false, 0, false, false, 520191);
            case 3:
                // 524031 clears bit 8, the thumbnail slot that StateReducer cases 12 and 18 write.
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524031);
            case 4:
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 516095);
            case 5:
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 507903);
            case 6:
                // 524159 clears bit 7, the slot that StateReducer's SizeUpdate case writes.
                return PageEntry.copy(it, null, false, null, 0, false, null, null, null, null, null, null, null, null, null, null, false, 0, false, false, 524159);
            default:
                throw null;
        }
    }
}
