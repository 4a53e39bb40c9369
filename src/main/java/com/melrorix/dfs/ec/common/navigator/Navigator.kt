/*
 * Keeps one process-wide history stack of NavigatorValue screens, plus static helpers that read
 * that stack and that add, detect or strip marker query flags on URL strings. Callers use the
 * companion's @JvmStatic functions, which get the lazily created singleton from getInstance and
 * forward to its private push, pop, current and empty methods. All of these share one historyList
 * whose last element is the current screen, and an empty list reads as NavigatorValue.GATE. The
 * URL helpers do not touch the stack; they work on the LANDING_TOP, LANDING_LAVIEW and MALL_HOME
 * flags set to true.
 */
package com.melrorix.dfs.ec.common.navigator

import android.net.Uri
import android.text.TextUtils
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.util.FirebaseLogManager
import com.melrorix.dfs.ec.common.util.Logger
import java.net.URL
import java.util.Calendar

class Navigator private constructor() {
    
    companion object {
        const val LOG_TAG = "Navigator"
        
        private const val KEY_LANDING_TOP = "LANDING_TOP"
        private const val KEY_LANDING_LAVIEW = "LANDING_LAVIEW"
        private const val KEY_MALL_HOME = "MALL_HOME"
        
        const val EXTRA_EXCLUDE = "EXTRA_EXCLUDE"
        const val EXTRA_LANDING_PAGE = "EXTRA_LANDING_PAGE"
        const val EXTRA_RELOAD_PAGE = "EXTRA_RELOAD_PAGE"
        
        /**
         * Written only by getInstance, which creates the object once and then returns the same
         * one.
         */
        private var instance: Navigator? = null
        
        /**
         * Besides creating the singleton, this also recreates historyList if it is null, so every
         * forwarding helper below works on a non-null list.
         */
        @Synchronized
        fun getInstance(): Navigator? {
            if (instance == null) {
                instance = Navigator()
            }
            
            if (instance!!.historyList == null) {
                instance!!.historyList = ArrayList<NavigatorValue>()
            }
            
            return instance
        }
        
        @JvmStatic
        fun pushNavigatorValue(newValue: NavigatorValue): Boolean { return getInstance()?.push(newValue) ?: false }
        @JvmStatic
        fun popNavigatorValue(): NavigatorValue { return getInstance()?.pop() ?: NavigatorValue.GATE }
        
        @JvmStatic
        fun getCurrentNavigatorValue(): NavigatorValue { return getInstance()?.current() ?: NavigatorValue.GATE }
        @JvmStatic
        fun clearNavigatorList() { getInstance()?.historyList?.clear() }
        @JvmStatic
        fun showNavigatorList() { getInstance()?.showList() }
        
        @JvmStatic
        fun isNavigatorTop(): Boolean { return getInstance()?.historyList?.size?.let { it <= 1 } ?: true }
        @JvmStatic
        fun isNavigatorEmpty(): Boolean { return getInstance()?.historyList?.size?.let { it == 0 } ?: false }
        
        @JvmStatic
        private fun isEmptyContent(value: NavigatorValue): Boolean { return getInstance()?.empty(value) ?: true }
        
        /**
         * Each is*Content helper compares the given value, or the current top when called with no
         * argument; with history [GATE, LAVIEW], isLaViewContent() returns true.
         */
        @JvmStatic
        fun isLaViewContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.LAVIEW }
        @JvmStatic
        fun isInfoWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.INFO }
        @JvmStatic
        fun isTripWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.TRIP }
        @JvmStatic
        fun isTvWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.TV }
        @JvmStatic
        fun isSRewardContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.SREWARD }
        @JvmStatic
        fun isSRewardActivityContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.SREWARD_ACTIVITY }
        @JvmStatic
        fun isCsWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.CS }
        @JvmStatic
        fun isSpotWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.SPOT }
        @JvmStatic
        fun isTalkWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.TALK }
        @JvmStatic
        fun isBeautyWebContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_WEB }
        @JvmStatic
        fun isBeautyPhotoContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_PHOTO }
        @JvmStatic
        fun isBeautyVideoContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_VIDEO }
        @JvmStatic
        fun isBeautyDetailContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_DETAIL }
        @JvmStatic
        fun isBeautyListViewContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_LIST }
        @JvmStatic
        fun isBeautyMagazineContent(value: NavigatorValue? = null): Boolean { return (value ?: getCurrentNavigatorValue()) == NavigatorValue.BF_MAGAZINE }
        @JvmStatic
        fun isEcWebContent(value: NavigatorValue? = null): Boolean {
            val value = value ?: getCurrentNavigatorValue()
            // Four values count as EC web content, so any of them makes this true.
            return value == NavigatorValue.EC_WEB || value == NavigatorValue.ONLINE || value == NavigatorValue.TIPPING || value == NavigatorValue.PAY
        }
        
        @JvmStatic
        fun isBeautyFinderContent(value: NavigatorValue? = null): Boolean {
            val value = value ?: getCurrentNavigatorValue()
            // Six beauty values form this group; the resolved value is passed on so each check
            // tests the same value.
            return isBeautyWebContent(value) || isBeautyPhotoContent(value) || isBeautyVideoContent(value) || isBeautyDetailContent(value) || isBeautyListViewContent(value) || isBeautyMagazineContent(value)
        }
        
        /**
         * Each is*Empty helper is true when no entry of that kind exists anywhere in the history.
         */
        @JvmStatic
        fun isSRewardEmpty(): Boolean { return isEmptyContent(NavigatorValue.SREWARD) }
        @JvmStatic
        fun isSRewardActivityEmpty(): Boolean { return isEmptyContent(NavigatorValue.SREWARD_ACTIVITY) }
        @JvmStatic
        fun isTripWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.TRIP) }
        @JvmStatic
        fun isLaViewEmpty(): Boolean { return isEmptyContent(NavigatorValue.LAVIEW) }
        @JvmStatic
        fun isInfoWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.INFO) }
        @JvmStatic
        fun isCsWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.CS) }
        @JvmStatic
        fun isSpotWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.SPOT) }
        @JvmStatic
        fun isTalkWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.TALK) }
        @JvmStatic
        fun isTvWebEmpty(): Boolean { return isEmptyContent(NavigatorValue.TV) }
        
        /**
         * True only when Uri.parse finds a non-empty query; the make* helpers use this to choose
         * "&" or "?" as the joining character.
         */
        private fun hasQueryParameter(url: String?): Boolean {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return false
            
            try {
                val uri = Uri.parse(url)
                    uri?.let { return !TextUtils.isEmpty(it.query) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            return false
        }
        
        @JvmStatic
        fun hasLandingParameter(url: String?): Boolean {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return false
            
            try {
                return url.contains(KEY_LANDING_TOP + "=true")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            return false
        }
        
        @JvmStatic
        fun hasLandingParameter(uri: Uri?): Boolean {
            uri?.let {
                try {
                    return it.getQueryParameter(KEY_LANDING_TOP) == "true"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            return false
        }
        
        @JvmStatic
        fun makeLandingParameter(url: String?): String {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return ""
            if (hasLandingParameter(url)) return url
            
            // The current time in milliseconds is added as ts, so two URLs built at different
            // moments differ.
            val now = Calendar.getInstance()
            return url + (if (hasQueryParameter(url)) "&" else "?") + KEY_LANDING_TOP + "=true" + "&ts=" + now.getTimeInMillis()
        }
        
        @JvmStatic
        fun removeLandingParameter(url: String?): String {
            var resultUrl = url ?: ""
            if (TextUtils.isEmpty(resultUrl)) return resultUrl
            if (!hasLandingParameter(resultUrl)) return resultUrl
            if (!resultUrl.contains("?")) return resultUrl
            
            try {
                // Rebuild the query without the landing and timestamp parameters
                var baseUrl = resultUrl
                val index: Int = resultUrl.indexOf("?")
                if (index > 0) {
                    baseUrl = resultUrl.substring(0, index)
                }
                
                val params = StringBuilder()
                var and = ""
                // Only the part from the "?" onward is handed to ECUtil.splitQuery, which turns it
                // into a key-to-value map.
                val query: Map<String, String> = ECUtil.splitQuery(URL("http", "", resultUrl.substring(index)))
                for ((key, value) in query) {
                    // Every pair except LANDING_TOP and ts is kept;
                    // "p?id=3&LANDING_TOP=true&ts=99" becomes "p?id=3".
                    if (KEY_LANDING_TOP != key && "ts" != key) {
                        params.append(and)
                        params.append(key)
                        params.append("=")
                        params.append(value)
                        // No separator goes before the first kept pair, and "&" goes before each
                        // later one.
                        if (TextUtils.isEmpty(and)) {
                            and = "&"
                        }
                    }
                }
                // When every pair is dropped the result keeps a trailing "?", so
                // "p?LANDING_TOP=true&ts=5" becomes "p?".
                resultUrl = "$baseUrl?$params"
            } catch (e: Exception) {
            }
            
            // This assignment is the last step inside the try, so if any step throws, the original
            // URL is returned.
            return resultUrl
        }
        
        @JvmStatic
        fun hasLaViewLandingParameter(url: String?): Boolean {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return false
            
            try {
                return url.contains(KEY_LANDING_LAVIEW + "=true")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            return false
        }
        
        @JvmStatic
        fun makeLaViewLandingParameter(url: String?): String {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return ""
            if (hasLaViewLandingParameter(url)) return url
            
            return url + (if (hasQueryParameter(url)) "&" else "?") + KEY_LANDING_LAVIEW + "=true"
        }
        
        @JvmStatic
        fun hasMallHomeParameter(url: String?): Boolean {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return false
            
            try {
                return url.contains(KEY_MALL_HOME + "=true")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            return false
        }
        
        @JvmStatic
        fun makeMallHomeParameter(url: String?): String {
            var url = url ?: ""
            if (TextUtils.isEmpty(url)) return ""
            if (hasMallHomeParameter(url)) return url
            
            return url + (if (hasQueryParameter(url)) "&" else "?") + KEY_MALL_HOME + "=true"
        }
    }
    
    /**
     * The last element is the current screen and index 0 is the oldest; the instance methods call
     * initList before using it.
     */
    private var historyList: ArrayList<NavigatorValue>? = null
    
    init {
        initList()
    }
    
    private fun initList() {
        if (historyList == null) {
            historyList = ArrayList<NavigatorValue>()
        }
    }
    
    /**
     * Reads the top without removing it and falls back to GATE when the list is empty.
     */
    private fun current(): NavigatorValue {
        initList()
        
        var current: NavigatorValue = NavigatorValue.GATE
        val size = historyList?.size ?: 0
        if (size >= 1) {
            current = historyList!![size - 1]
        }
        
        return current
    }
    
    /**
     * Scans the whole list and returns false at the first entry equal to the value.
     */
    private fun empty(value: NavigatorValue): Boolean {
        initList()
        
        if (historyList != null) {
            for (h in historyList!!) {
                if (h == value) {
                    return false
                }
            }
        }
        
        return true
    }
    
    /**
     * GATE only triggers a warning and is still pushed, while IGNORE is rejected. Only a repeat of
     * the current top is skipped, so pushing A onto [A, B] gives [A, B, A].
     */
    private fun push(value: NavigatorValue): Boolean {
        initList()
        
        if (value == NavigatorValue.GATE) {
            Logger.w(LOG_TAG, "PUSH - Invalid value :: $value")
        } else if (value == NavigatorValue.IGNORE) {
            Logger.w(LOG_TAG, "PUSH - No need :: IGNORE")
            return false
        }
        
        val current = current()
        val doit = (current != value)
        
        if (doit) {
            if (historyList != null) {
                FirebaseLogManager.log(">> Push : $current => $value")
                historyList!!.add(value)
                Logger.w(LOG_TAG+"List", "History Push :: $current => $value")
                showList()
            } else {
                Logger.w(LOG_TAG, "Push fail :: Empty List ~~~~~")
            }
        } else {
            Logger.w(LOG_TAG+"List", "No need to push :: $value (Current :: $current)")
        }
        
        return doit
    }
    
    /**
     * With [GATE, A, B] this removes B and returns A; with [A] it removes A and returns IGNORE,
     * because current keeps its starting value once the list is empty.
     */
    private fun pop(): NavigatorValue {
        initList()
        
        if (historyList != null) {
            var current = NavigatorValue.IGNORE
            var last: NavigatorValue = current
            var size = historyList!!.size
            
            if (size >= 1) {
                last = historyList!!.get(--size)
                historyList!!.removeAt(size) // <- remove
                
                if (size >= 1){
                    current = historyList!!.get(size - 1)
                }
            }
            
            // The short "History is Empty" message is logged only when the new top is GATE; every
            // other result goes to the Firebase log and the list dump.
            if (current == NavigatorValue.GATE) {
                Logger.w(LOG_TAG+"List", "History Pop : $last (History is Empty)")
            } else {
                FirebaseLogManager.log(">> Pop :: $last => $current")
                Logger.w(LOG_TAG+"List", "History Pop : $last => $current")
                showList()
            }
            
            return current
        }
        
        Logger.w(LOG_TAG, "Pop fail :: Empty List ~~~~~")
        return NavigatorValue.IGNORE
    }
    
    /**
     * Logs the entries from the top (the highest index) down to index 0, each line showing its
     * index.
     */
    private fun showList() {
        if (historyList != null) {
            var i = historyList!!.size - 1
            if (i < 0) {
                Logger.w(LOG_TAG+"List", "Navigator is empty")
            } else {
                Logger.ww(LOG_TAG+"List", "-------------------------------------------")
                while (i > -1) {
                    Logger.ww(LOG_TAG+"List", "[$i] ${historyList!!.get(i)}")
                    --i
                }
                Logger.ww(LOG_TAG+"List", "-------------------------------------------")
            }
        }
    }
}
