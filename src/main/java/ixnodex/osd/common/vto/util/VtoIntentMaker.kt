/*
 * Builds a chooser whose target is a gallery pick of any image, and adds a camera capture as an
 * extra choice when some app can take pictures. The camera writes into a fresh temp file in the
 * cache's vto folder. That file's uri is kept in pictureImageUri, which each makeIntent call
 * resets, and callers read it through getPictureImageUri once the result returns. They find null
 * there when the camera was not offered.
 */
package ixnodex.osd.common.vto.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.melrorix.dfs.ec.common.util.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the photo chooser of the makeup screens: the gallery, with the camera as an extra choice
 * that writes its picture to a new file whose uri getPictureImageUri gives.
 */
class VtoIntentMaker {

    private var pictureImageUri: Uri? = null

    fun makeIntent(activity: Activity, title: String): Intent? {
        // Cleared first, so a uri from an earlier call is not returned when the camera is not
        // offered this time.
        pictureImageUri = null
        val gallery = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        val intents = ArrayList<Intent>()
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (camera.resolveActivity(activity.packageManager) != null) {
            try {
                val dir = File(activity.cacheDir, "vto").apply { mkdirs() }
                val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val file = File.createTempFile("Photo_$stamp", ".jpg", dir)
                // From Android N on, a file uri handed to another app throws, so the file is
                // shared as a content uri of the app's fileprovider authority.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                pictureImageUri = uri
                intents.add(camera)
            } catch (e: Exception) {
                // On failure the chooser offers the gallery only, and pictureImageUri stays null.
                Logger.e("MAKE_UP", "camera file: " + e.message)
            }
        }
        val chooser = Intent.createChooser(gallery, title)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
        return chooser
    }

    fun getPictureImageUri(): Uri? = pictureImageUri
}
