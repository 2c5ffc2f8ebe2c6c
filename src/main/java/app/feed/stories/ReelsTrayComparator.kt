package app.feed.stories

import io.syteno.storysaverforinsta.entity.payload.Tray

/**
 * Компаратор для сортировки списка историй.
 * Истории сортируются по времени последней активности в обратном порядке,
 * то есть самые новые элементы идут первыми.
 *
 * @param T Тип элемента списка, [Tray] или его наследник.
 */
class ReelsTrayComparator<in T : Tray> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(u.g.d.p.e.h(o2.latestReelMedia), u.g.d.p.e.h(o1.latestReelMedia))
    }
}
