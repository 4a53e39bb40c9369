/*
 * Asks the platform media scanner to scan one file. Construction opens the connection, the
 * connected callback starts a scan of that file's absolute path, and the completion callback
 * disconnects.
 */
package ixnodex.osd.common.vto.util

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.melrorix.dfs.ec.common.util.Logger
import java.io.File

class MediaScanner(context: Context?, file: File) :
    MediaScannerConnection.MediaScannerConnectionClient {
    private val file: File = file
    private var connection: MediaScannerConnection? = null
    override fun onMediaScannerConnected() {
        connection?.scanFile(file.absolutePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri) {
        connection?.disconnect()
    }

    /**
     * The property initializers above run before this block, so the null default is set first and
     * cannot overwrite the connection created here.
     */
    init {
        Logger.d("MediaScanner", "File Path {" + file.absolutePath + "}")
        connection = MediaScannerConnection(context, this)
        connection?.connect()
    }
}
