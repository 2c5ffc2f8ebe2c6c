// Stand-in for Mozilla Android Components (not served here): the browsing-data selection of the engine.
package mozilla.components.concept.engine

object Engine {
    class BrowsingData(val types: Int) {
        fun contains(type: Int) = types and type != 0

        companion object {
            const val COOKIES = 1
            const val DOM_STORAGES = 32

            fun select(vararg types: Int) = BrowsingData(types.fold(0) { all, type -> all or type })
        }
    }
}
