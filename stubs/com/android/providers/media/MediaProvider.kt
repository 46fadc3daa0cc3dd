// Stand-in for the device's media store, which Robolectric lacks: a ContentProvider for the
// authority "media" with the external audio collection in one in-memory SQLite table. As on
// Android 11 and later, update and delete touch only the calling app's own rows, and the calls
// that MediaStore.createDeleteRequest and createWriteRequest make answer with a PendingIntent for
// the system's confirmation dialog, the activity DIALOG. As on Android 10, a delete below Android
// 11 that reaches another app's item throws until the app is granted write access to it, which
// grantWrite stands in for. Register it under "media" before use.
package com.android.providers.media

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.RemoteAction
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private val writeGrants = HashSet<Uri>()
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(MediaStore.AUTHORITY, "external/audio/media", AUDIO)
        addURI(MediaStore.AUTHORITY, "external/audio/media/#", AUDIO_ID)
    }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, " +
                "_data TEXT, is_pending INTEGER NOT NULL DEFAULT 0, owner_package_name TEXT)"
        )
        return true
    }

    private val caller: String get() = callingPackage ?: context!!.packageName

    /** The selection and its arguments for the uri: an item uri adds its id. */
    private fun select(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> =
        when (matcher.match(uri)) {
            AUDIO -> selection to args
            AUDIO_ID -> and(selection, args, "_id = ?", ContentUris.parseId(uri).toString())
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }

    private fun and(selection: String?, args: Array<String>?, clause: String, arg: String) =
        (if (selection == null) clause else "($selection) AND $clause") to ((args ?: emptyArray()) + arg)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (where, args) = select(uri, selection, selectionArgs)
        return db.query("audio", projection, where, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The uri is ignored and every row lands in the one audio table, unlike the real provider,
        // which routes an insert by its uri.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = select(uri, selection, selectionArgs)
        if (matcher.match(uri) == AUDIO_ID) {
            db.query("audio", arrayOf("owner_package_name"), where, args, null, null, null).use {
                if (it.moveToFirst() && it.getString(0) != caller) throw noAccess(uri)
            }
        }
        val (ownWhere, ownArgs) = and(where, args, "owner_package_name = ?", caller)
        return db.update("audio", values, ownWhere, ownArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = select(uri, selection, selectionArgs)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            db.query("audio", arrayOf("_id", "owner_package_name"), where, args, null, null, null).use {
                while (it.moveToNext()) {
                    val item = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.getLong(0))
                    if (it.getString(1) != caller && item !in writeGrants) throw noAccess(item)
                }
            }
            return db.delete("audio", where, args)
        }
        val (ownWhere, ownArgs) = and(where, args, "owner_package_name = ?", caller)
        return db.delete("audio", ownWhere, ownArgs)
    }

    /** The user's approval in DIALOG of another app's item: below Android 11 the app may now delete it. */
    fun grantWrite(item: Uri) {
        writeGrants.add(item)
    }

    private fun noAccess(uri: Uri) = RecoverableSecurityException(
        SecurityException("$caller has no access to $uri"), "Allow this app to modify this audio?",
        RemoteAction(Icon.createWithResource(context, android.R.drawable.ic_menu_edit), "Allow", "Allow",
            request(MediaStore.CREATE_WRITE_REQUEST_CALL))
    )

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = when (method) {
        MediaStore.CREATE_DELETE_REQUEST_CALL, MediaStore.CREATE_WRITE_REQUEST_CALL ->
            Bundle().apply { putParcelable(MediaStore.EXTRA_RESULT, request(method)) }
        else -> null
    }

    /** The system's confirmation dialog for a delete or write request. */
    private fun request(method: String): PendingIntent =
        PendingIntent.getActivity(context, 0, Intent(method).setComponent(DIALOG), PendingIntent.FLAG_IMMUTABLE)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (where, args) = select(uri, null, null)
        db.query("audio", arrayOf(MediaStore.MediaColumns.DATA), where, args, null, null, null).use {
            if (!it.moveToFirst()) throw FileNotFoundException("No item at $uri")
            return ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode))
        }
    }

    /**
     * Always null in this stub, unlike the real provider, which gives the MIME type of its items.
     */
    override fun getType(uri: Uri): String? = null

    companion object {
        private const val AUDIO = 1
        private const val AUDIO_ID = 2

        /** The system's activity that asks the user to confirm a delete or write request. */
        val DIALOG = ComponentName("com.android.providers.media", "com.android.providers.media.PermissionActivity")
    }
}
