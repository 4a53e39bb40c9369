package o

/**
 * Count of the pages the older web shop's web view has loaded, for its back key (view/MainActivity, ui/MWebview; reached
 * by reflection through HistoryCounter$Resolver and classlookup.StaticIntClassLookup): `ˊ`() the count, `･`(max) one
 * more page (kept at most max), `･`() one page less (not below 0); both give the new count.
 */
object HistoryCounter {
    private var count = 0

    @JvmStatic
    @Synchronized
    fun `ˊ`(): Int = count

    @JvmStatic
    @Synchronized
    fun `･`(max: Int): Int {
        count = minOf(count + 1, max)
        return count
    }

    @JvmStatic
    @Synchronized
    fun `･`(): Int {
        count = maxOf(count - 1, 0)
        return count
    }
}
