/*
 * Wraps the MediaStore and external-storage calls the plugin uses for audio files: finding the
 * public Music folder, deleting and renaming audio rows by id, and making a newly written file
 * visible. Methods that need the system take a Context and go through its ContentResolver or a
 * broadcast, and the object keeps no state. publishFile picks between a media-scan broadcast and
 * clearing IS_PENDING, based on the API level and on whether legacy storage is active.
 */
package zalnevan.audio

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File

object MediaStoreHelper {

    /**
     * Returns null when external storage is not mounted, so callers must handle null; otherwise it
     * returns the absolute path of the public Music directory.
     */
    fun getMusicDirectoryPath():String? {
        val state = Environment.getExternalStorageState()
        return if (state == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStoragePublicDirectory(musicDirectoryName()).absolutePath
        } else {
            null
        }
    }

    fun musicDirectoryName():String {
        return Environment.DIRECTORY_MUSIC;
    }

    /**
     * Deletes through an _ID selection on the whole external audio collection and returns the
     * affected row count; the plugin treats 0 as a cue to ask the user through a system dialog.
     */
    fun deleteById(context: Context, id:Long):Int {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        return context.contentResolver.delete(uri,
            MediaStore.Audio.Media._ID + " = ?",
            arrayOf(id.toString()))
    }

    fun renameAudio(context:Context,id: Long, name:String):Int{
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name)
        // Unlike deleteById, the id goes into the URI itself, so no selection is needed; the
        // update count is returned and any SecurityException from the resolver reaches the caller.
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
        return resolver.update(uri, values, null, null)
    }


    fun publishFile(context: Context, path:String):Int {
        // From Q on, the result depends on the storage mode: under legacy storage a scan broadcast
        // is sent and 1 is returned, because a broadcast reports no count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return when {
                Environment.isExternalStorageLegacy() -> {
                    scanFile(context, path)
                    1
                }
                else -> {
                    val contentResolver = context.contentResolver
                    // In scoped mode the row is found by its DATA path, and IS_PENDING is set to 0
                    // so the item becomes visible to other apps. The update count is returned.
                    var cursor = contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Audio.Media._ID),
                        MediaStore.Audio.Media.DATA + " = ?",
                        arrayOf(path),
                        null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id)
                        val values = ContentValues()
                        values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                        val count = contentResolver.update(uri, values, null, null)
                        // The cursor is closed on both branches, including when the query found no
                        // row for the path.
                        cursor.close()
                        count
                    } else {
                        cursor?.close()
                        0
                    }
                }
            }
        } else {
            scanFile(context, path)
        }
        // Only reached below Q, because the Q branch returns straight from the when.
        return 1;
    }


    /**
     * Asks the media scanner to index one file by broadcast; nothing comes back, so callers cannot
     * tell whether the scan succeeded.
     */
    private fun scanFile(context: Context, path: String) {
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = Uri.fromFile(File(path))
        context.sendBroadcast(scanIntent)
    }
}
