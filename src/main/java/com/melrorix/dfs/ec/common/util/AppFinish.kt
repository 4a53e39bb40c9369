/*
 * Makes the user press back twice to close the app. A press that comes 1500 ms or more after the
 * last recorded press shows a toast and starts a new timer. A quicker second press clears the
 * Navigator list and finishes every activity in the task.
 */
package com.melrorix.dfs.ec.common.util

import android.app.Activity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.melrorix.dfs.ec.common.navigator.Navigator

class AppFinish(
        val activity: Activity,
        val message: String
) {
    /**
     * Starts at zero, so the first press is always treated as slow.
     */
    private var backPressTime:Long = 0

    fun forceExit() {
        Navigator.clearNavigatorList()
        ActivityCompat.finishAffinity(activity)
    }

    fun process(): Boolean {
        val pressDuration: Long = System.currentTimeMillis() - backPressTime
        Logger.i("Navigator", "App Exit :: Press Duration = $pressDuration")

        // With a press at t, the next press at t+1000 exits. A press at t+2000 instead shows the
        // toast again and resets the timer.
        if (pressDuration >= 1500) {
            backPressTime = System.currentTimeMillis()
            Logger.d("Navigator", "App Exit :: Press Time: $backPressTime")

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            // Returns true only when the app is closing.
            return false
        }

        forceExit()
        return true
    }

}
