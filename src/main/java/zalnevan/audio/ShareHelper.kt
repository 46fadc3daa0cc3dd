package zalnevan.audio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileNotFoundException

object ShareHelper {

    /**
     * What another app shares into this one: the intent's type, its text and one map per shared
     * uri with "uri" and "name". Null for an intent that shares nothing, such as a plain launch.
     */
    fun parseIntent(context: Context, intent: Intent): Map<String, Any?>? {
        val uris: List<Uri> = when (intent.action) {
            // A send with no stream still gives a map with an empty file list, so shared text
            // alone gets through.
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE ->
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.filterNotNull() ?: emptyList()
            Intent.ACTION_VIEW -> listOfNotNull(intent.data)
            else -> return null
        }
        return mapOf(
            "type" to intent.type,
            "text" to intent.getStringExtra(Intent.EXTRA_TEXT),
            "files" to uris.map { mapOf("uri" to it.toString(), "name" to displayName(context, it)) }
        )
    }

    private fun displayName(context: Context, uri: Uri): String? {
        // The provider's display name where it gives one, else the uri's last path segment.
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Falls back when the provider lacks the column (index -1), returns no row, or holds a
            // null name.
            if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                return cursor.getString(column)
            }
        }
        return uri.lastPathSegment
    }

    /**
     * Copies the bytes behind the uri to the file at path, making its parent folders. False when
     * the uri cannot be opened.
     */
    fun copyFileToPath(context: Context, uri: Uri, path: String): Boolean {
        // Only a missing file is caught; a null stream also gives false, and other exceptions
        // reach the caller.
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } ?: return false
        val target = File(path)
        // A file already at path is overwritten.
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return true
    }
}
