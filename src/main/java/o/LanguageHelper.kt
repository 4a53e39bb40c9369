package o

import com.melrorix.dfs.ec.common.ECConstants

/**
 * App-wide state of the older web shop, one instance (reached by reflection through LanguageHelper$Resolver and
 * classlookup.SingletonClassLookup): `･`() gives the instance; `ˊ`() the language code of the shop pages (the build's
 * locale); `･`(String) keeps the client id the Getui push SDK handed over; `ˎ`() / `ˊ`(Boolean) a one-shot flag that
 * keeps the next page load of ui/MWebview out of the history count.
 */
class LanguageHelper private constructor() {

    /** The Getui client id, null until the SDK has handed one over. */
    @Volatile
    private var clientId: String? = null

    @Volatile
    private var skipHistoryCount = false

    fun `ˊ`(): String = ECConstants.locale.localeCode()

    fun `･`(clientId: String?) {
        this.clientId = clientId
    }

    fun `ˎ`(): Boolean = skipHistoryCount

    fun `ˊ`(skip: Boolean) {
        skipHistoryCount = skip
    }

    companion object {
        private val instance = LanguageHelper()

        @JvmStatic
        fun `･`(): LanguageHelper = instance
    }
}
