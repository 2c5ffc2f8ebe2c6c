package app.feed.stories

import core.utils.android.ext.Utils
import io.syteno.storysaverforinsta.entity.payload.Tray

/**
 * Компаратор для сортировки списка историй.
 * Истории сортируются по времени последней активности в обратном порядке,
 * то есть самые новые элементы идут первыми.
 *
 * @param T Тип элемента списка, [Tray] или его наследник.
 */
class ReelsTrayComparator<T : Tray> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(Utils.parseTimestamp(o2.latestReelMedia), Utils.parseTimestamp(o1.latestReelMedia))
    }
}
