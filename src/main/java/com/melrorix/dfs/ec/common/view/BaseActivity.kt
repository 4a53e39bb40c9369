/*
 * Base for screens: it records the concrete class name as a log tag and sends back presses to
 * AppFinish.
 */
package com.melrorix.dfs.ec.common.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melrorix.dfs.ec.common.R
import com.melrorix.dfs.ec.common.util.AppFinish

abstract class BaseActivity:AppCompatActivity(){
    var logTag:String = ""
    private lateinit var appFinish: AppFinish

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logTag = javaClass.simpleName

        appFinish = AppFinish(this, getString(R.string.gate_page_back_pressed))
    }

    override fun onBackPressed() {
        // Back falls through to default handling only if onCreate has not yet built appFinish.
        // After that, the result of process is ignored.
        if (::appFinish.isInitialized) {
            appFinish.process()
        } else {
            super.onBackPressed()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
