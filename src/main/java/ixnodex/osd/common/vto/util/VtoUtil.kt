/*
 * Turns camera and picker results into a Uri or a file path for a VtoImageSelectListener, checks
 * JSON responses, and packs VtoColorItem channels into Android color ints. parseResult uses the
 * result Intent first and falls back to the camera Uri. The path helpers query MediaStore and
 * return an empty string when nothing is found. Every function sits in the companion object and
 * keeps no state.
 */
package ixnodex.osd.common.vto.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.google.gson.JsonObject
import com.melrorix.dfs.ec.common.util.Logger
import java.io.File
import ixnodex.osd.common.vto.callback.VtoImageSelectListener
import ixnodex.osd.common.vto.vo.VtoColorItem

class VtoUtil {

    companion object {
        /**
         * 미디어 경로 가져오기
         */
        private fun getMediaPath(context: Context, uri: Uri): String {
            // Takes the text after the last ':' as a MediaStore _id. For example, path
            // "/document/image:42" splits into ["/document/image", "42"], and "42" is looked up.
            // Uris without ':' are queried directly instead.
            var resultPath = ""
            val path = uri.path
            if (path != null && path.contains(":")) {
                val str = path.split(":").toTypedArray()
                val id = if (str.isNotEmpty()) str[str.size - 1] else ""
                resultPath = getMediaPathFromMediaId(context, id)
            } else {
                resultPath = getMediaPathFromUri(context, uri)
            }
            return resultPath
        }

        private fun getMediaPathFromMediaId(context: Context, id: String): String {
            val where = "_id = ? "
            // Searches external images for the row whose _id equals the id, passing the id as a
            // bound selection argument rather than concatenating it into the query.
            val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, arrayOf(id), null)
            var resultPath = ""
            // Only the first row is read. The method returns "" when the cursor is null, has no
            // rows, or lacks the DATA column.
            if (cursor != null && cursor.count >= 1) {
                cursor.moveToFirst()
                val colIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (colIndex >= 0) {
                    resultPath = cursor.getString(colIndex)
                }
            }
            // Closes the cursor whether or not a path was found.
            cursor?.close()
            return resultPath
        }

        private fun getMediaPathFromUri(context: Context, uri: Uri): String {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // Projects only the DATA column from the given Uri, and reads it the same way as the
            // id lookup.
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            var resultPath = ""
            if (cursor != null && cursor.count >= 1) {
                cursor.moveToFirst()
                val colIndex = cursor.getColumnIndex(proj[0])
                if (colIndex >= 0) {
                    resultPath = cursor.getString(colIndex)
                }
            }
            cursor?.close()
            return resultPath
        }

        /**
         * 색상 값 추출
         * @param item 색상 항목
         * @return 색상 값(alpha, red, green, blue)
         */
        fun getColorValue(item: VtoColorItem): Int =
            Color.argb(item.colorAlpha, item.colorRed, item.colorGreen, item.colorBlue)

        /**
         * 환경매핑 색상 추출
         * @param item 색상 항목
         * @return 색상 값(red,green,blue)
         */
        fun getMappingColor(item: VtoColorItem): Int =
            Color.rgb(item.envMappingRed, item.envMappingGreen, item.envMappingBlue)

        /**
         * sparkle 색상 추출
         * @param item 색상 항목
         * @return 색상 값(불투명, red,green,blue)
         */
        fun getSparkleColor(item: VtoColorItem): Int =
            Color.argb(255, item.sparkleRed, item.sparkleGreen, item.sparkleBlue)

        /**
         * 정상 응답여부 체크
         * @param object 응답 JSON
         * @return 성공 여부
         */
        @JvmStatic
        fun isSuccessResponse(`object`: JsonObject?): Boolean {
            if(`object` == null)
            {
                return false
            }
            return try {
                // Success needs result to equal "0000" and both the category and products keys to
                // be present. If result is missing, the lookup yields null and asString throws. A
                // non-string result also makes asString throw. Either way, the catch returns
                // false.
                `object`["result"].asString == "0000" && `object`.has("category")
                        && `object`.has("products")
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * 카메라 찍기/갤러리 선택 결과 전달
         */
        @JvmStatic
        fun parseResult(context: Context, result: Intent?, cameraUri: Uri?,  listener: VtoImageSelectListener?) {

            // Each branch that reports a selection returns at once. Any path that falls through,
            // including a caught exception, ends at the final call with null, null.
            try {
                if (result != null) {
                    val dataString = result.dataString
                    // A non-null data string is parsed back into a Uri and reported with a null
                    // path.
                    if (dataString != null) {
                        val uri = Uri.parse(dataString)
                        Logger.d("MAKE_UP", "Select Photo Path :: $dataString (URI=$uri)")
                        listener?.onSelectItems(uri, null)
                        return
                    }

                    val uri = result.data
                    if (uri != null) {
                        // Reports only the resolved path. A failed lookup yields "" rather than
                        // null.
                        val path = getMediaPath(context, uri)
                        Logger.d("MAKE_UP", "Select Photo URI :: $uri (Path=$path)")
                        listener?.onSelectItems(null, path)
                        return
                    }
                }

                // With no Intent data, the camera Uri is used instead. On API 24 and above it is
                // reported unchanged, even when it is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Logger.d("MAKE_UP", "Take Picture URI :: $cameraUri")
                    listener?.onSelectItems(cameraUri, null)
                    return
                } else {
                    // Below API 24, the camera Uri's path is reported only if a file exists there.
                    // Otherwise control falls through to the null result.
                    val path = cameraUri?.path
                    if (path != null) {
                        Logger.d("MAKE_UP", "Take Picture Path :: $path")
                        if (!path.isNullOrEmpty() && File(path).exists()) {
                            listener?.onSelectItems(null, path)
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached when no branch reported a selection, or after an exception was caught.
            listener?.onSelectItems(null, null)
        }
    }


}
