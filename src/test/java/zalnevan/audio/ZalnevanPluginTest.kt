/*
 * Tests the plug-in through its method channel under Robolectric. Each test attaches it to an
 * engine binding over a BinaryMessenger and to an activity built from a launch intent, sends calls
 * through the messenger, and then checks the Reply, the rows in MediaProvider, and the shadows of
 * the activity and the app. A call that needs the user's answer stays PENDING until the test feeds
 * one into the binding, through dialogAnswer for the system dialog or permissionAnswer for a
 * permission request. Tests that change Build.VERSION.SDK_INT restore it in a finally block, so
 * later tests run at the original level.
 */
package zalnevan.audio

import android.app.Activity
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.HostActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ZalnevanPluginTest {
    /**
     * Tests pass its package name as a row's owner when the plug-in should change that row with no
     * dialog; any other owner sends the plug-in through the confirmation dialog.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val messenger = BinaryMessenger()
    private val plugin = ZalnevanPlugin()
    /**
     * Kept so that a test can call grantWrite on the same provider instance the content resolver
     * reaches.
     */
    private lateinit var mediaStore: MediaProvider
    private lateinit var activity: Activity
    private lateinit var binding: HostActivityPluginBinding

    /** What the channel answered: the reply, "error <code>", or PENDING while nothing came. */
    private class Reply : MethodChannel.Result {
        /**
         * The starting value is a private sentinel rather than null, because null is a real reply,
         * for example from getExternalStorageDirectory with storage removed or from a second
         * getInitialShare.
         */
        var value: Any? = PENDING
        override fun success(result: Any?) { value = result }
        /**
         * Only the code is kept, so a refused request reads "error -1" and an error with code
         * "error" reads "error error"; the message and details are dropped.
         */
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { value = "error $errorCode" }
    }

    @Before
    fun attach() {
        // The provider is registered before the plug-in attaches, and the launch uses ACTION_MAIN,
        // so every test starts with a bound activity that shares nothing.
        mediaStore = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
        launch(Intent(Intent.ACTION_MAIN))
    }

    /**
     * Replaces both activity and binding without detaching the old ones; getInitialShare then
     * reflects the intent given here.
     */
    private fun launch(intent: Intent) {
        activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()
        binding = HostActivityPluginBinding(activity)
        plugin.onAttachedToActivity(binding)
    }

    /**
     * Returns at once. A reply the plug-in gives synchronously is already in value; otherwise
     * value stays PENDING until a later answer arrives. If keys repeat, mapOf keeps the last one.
     */
    private fun call(method: String, vararg arguments: Pair<String, Any>): Reply =
        Reply().also { messenger.invokeMethod("zalnevan_plugin", method, mapOf(*arguments), it) }

    /**
     * With the defaults, id 4 gives display name "4.mp3" and data "/sdcard/Music/4.mp3". Passing
     * pending = 1 gives the row that finishInsertAudio is expected to clear.
     */
    private fun addAudio(id: Long, owner: String, data: String = "/sdcard/Music/$id.mp3", pending: Int = 0) {
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media._ID, id)
            put(MediaStore.Audio.Media.DISPLAY_NAME, "$id.mp3")
            put(MediaStore.Audio.Media.DATA, data)
            put(MediaStore.Audio.Media.OWNER_PACKAGE_NAME, owner)
            put(MediaStore.Audio.Media.IS_PENDING, pending)
        })
    }

    /** The item's column, or null when the item is gone. */
    private fun column(id: Long, name: String): String? = app.contentResolver.query(
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), arrayOf(name), null, null, null
    )!!.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun dialogAnswer(requestCode: Int, resultCode: Int) {
        // This first proves that the plug-in launched the dialog with this request code, then
        // delivers the user's answer with no data intent.
        assertEquals(requestCode, shadowOf(activity).lastIntentSenderRequest.requestCode)
        binding.onActivityResult(requestCode, resultCode, null)
    }

    private fun setPermission(permission: String, granted: Boolean, rationale: Boolean = false) {
        if (granted) shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
        // Rationale only matters for a denied permission; it decides whether
        // checkMediaWritePermission reports 1 or 2 and whether a denied request reports 2 or 3.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, rationale)
    }

    /**
     * Give one flag per requested permission, in the order of requestedPermissions. Only the
     * results are delivered, so call setPermission first if the plug-in re-reads the state.
     */
    private fun permissionAnswer(vararg granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        binding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            granted.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
    }

    /**
     * A store without the default category can still take market links, but queryInstalledMarket
     * is expected to leave it out.
     */
    private fun addStore(packageName: String, defaultCategory: Boolean = true) {
        val component = ComponentName(packageName, "$packageName.Market")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            if (defaultCategory) addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
    }

    /**
     * The fields here are what getInitialShare and shareEvents expect back: type "audio/mpeg",
     * text "listen" and one file.
     */
    private fun shareIntent(uri: Uri) = Intent(Intent.ACTION_SEND).setType("audio/mpeg")
        .putExtra(Intent.EXTRA_TEXT, "listen").putExtra(Intent.EXTRA_STREAM, uri)

    @Test
    fun getPlatformVersion() {
        assertEquals("Android ${Build.VERSION.RELEASE}", call("getPlatformVersion").value)
    }

    @Test
    fun getExternalStorageDirectory() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath,
            call("getExternalStorageDirectory").value)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        assertNull(call("getExternalStorageDirectory").value)
    }

    @Test
    fun finishInsertAudio() {
        // For a scoped row, the call clears IS_PENDING on the row whose data matches the path and
        // returns 1.
        addAudio(7, app.packageName, "/sdcard/Music/new.mp3", pending = 1)
        assertEquals(1, call("finishInsertAudio", "path" to "/sdcard/Music/new.mp3").value)
        assertEquals("0", column(7, MediaStore.Audio.Media.IS_PENDING))

        // In legacy storage, no row is needed; the test expects a media scanner broadcast for the
        // file uri instead.
        ShadowEnvironment.setIsExternalStorageLegacy(true)
        assertEquals(1, call("finishInsertAudio", "path" to "/sdcard/Music/old.mp3").value)
        val scan = shadowOf(app).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(Uri.fromFile(File("/sdcard/Music/old.mp3")), scan.data)
    }

    @Test
    fun updateAudioName() {
        addAudio(1, app.packageName)
        addAudio(2, "com.other.player")
        assertEquals(1, call("updateAudioName", "id" to 1, "name" to "renamed.mp3").value)
        assertEquals("renamed.mp3", column(1, MediaStore.Audio.Media.DISPLAY_NAME))

        // Another app's row needs the dialog. An approval answers -2 and a cancel answers -1, and
        // the name still reads "2.mp3" after both.
        val approved = call("updateAudioName", "id" to 2, "name" to "mine.mp3")
        assertEquals(PENDING, approved.value)
        dialogAnswer(UPDATE_REQUEST_CODE, Activity.RESULT_OK)
        assertEquals(-2, approved.value)
        val cancelled = call("updateAudioName", "id" to 2, "name" to "mine.mp3")
        dialogAnswer(UPDATE_REQUEST_CODE, Activity.RESULT_CANCELED)
        assertEquals(-1, cancelled.value)
        assertEquals("2.mp3", column(2, MediaStore.Audio.Media.DISPLAY_NAME))
    }

    @Test
    fun deleteAudio() {
        addAudio(1, app.packageName)
        addAudio(2, "com.other.player")
        assertEquals(1, call("deleteAudio", "id" to 1).value)
        assertNull(column(1, MediaStore.Audio.Media._ID))

        // The row stays in place while the dialog is open; the reply comes only from the answer.
        val approved = call("deleteAudio", "id" to 2)
        assertEquals(PENDING, approved.value)
        assertEquals("2", column(2, MediaStore.Audio.Media._ID))
        dialogAnswer(DELETE_REQUEST_CODE, Activity.RESULT_OK)
        assertEquals(1, approved.value)
        val cancelled = call("deleteAudio", "id" to 2)
        dialogAnswer(DELETE_REQUEST_CODE, Activity.RESULT_CANCELED)
        assertEquals(-1, cancelled.value)
    }

    @Test
    fun isExternalStorageLegacy() {
        ShadowEnvironment.setIsExternalStorageLegacy(true)
        assertEquals(true, call("isExternalStorageLegacy").value)
        ShadowEnvironment.setIsExternalStorageLegacy(false)
        assertEquals(false, call("isExternalStorageLegacy").value)
    }

    @Test
    fun queryInstalledMarket() {
        addStore("com.example.store")
        addStore("com.example.viewer", defaultCategory = false)
        assertEquals(listOf("com.example.store"), call("queryInstalledMarket").value)
    }

    @Test
    fun launchMarket() {
        addStore("com.example.store")
        // With activity checking on, starting an intent that nothing resolves fails, which is how
        // the missing package yields false.
        shadowOf(app).checkActivities(true)
        assertEquals(true, call("launchMarket", "packageName" to "com.example.store", "applicationId" to "com.example.app").value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("com.example.store", started.`package`)
        assertEquals(Uri.parse("market://details?id=com.example.app"), started.data)
        // With no applicationId, the link names the plug-in's own package.
        assertEquals(true, call("launchMarket", "packageName" to "com.example.store").value)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(activity).nextStartedActivity.data)

        assertEquals(false, call("launchMarket", "packageName" to "com.example.missing").value)
    }

    @Test
    fun checkMediaWritePermission() {
        setPermission(IMAGES, granted = true)
        setPermission(AUDIO, granted = true)
        setPermission(VIDEO, granted = true)
        // 0 when all three are granted; 1 when any denied permission shows a rationale (AUDIO
        // here, even though VIDEO shows none); 2 when the denied ones show none.
        assertEquals(0, call("checkMediaWritePermission").value)
        setPermission(AUDIO, granted = false, rationale = true)
        setPermission(VIDEO, granted = false)
        assertEquals(1, call("checkMediaWritePermission").value)
        setPermission(AUDIO, granted = true)
        assertEquals(2, call("checkMediaWritePermission").value)
    }

    @Test
    fun requestMediaWritePermission() {
        val granted = call("requestMediaWritePermission")
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(IMAGES, AUDIO, VIDEO), request.requestedPermissions)
        assertEquals(PermissionHelper.PERMISSION_REQUEST_ID, request.requestCode)
        // A second request while one is outstanding is refused with code -1, and the first one
        // still completes afterwards.
        assertEquals("error -1", call("requestMediaWritePermission").value)
        permissionAnswer(true, true, true)
        assertEquals(0, granted.value)

        setPermission(AUDIO, granted = false, rationale = true)
        // The state is set before the answer; a denial with rationale answers 2, and a denial
        // without rationale (next block) answers 3.
        val denied = call("requestMediaWritePermission")
        permissionAnswer(true, false, true)
        assertEquals(2, denied.value)

        setPermission(AUDIO, granted = false)
        val deniedForGood = call("requestMediaWritePermission")
        permissionAnswer(true, false, true)
        assertEquals(3, deniedForGood.value)
    }

    @Test
    fun permissionsByAndroidVersion() {
        val sdk = Build.VERSION.SDK_INT
        try {
            // Each triple is an SDK level, the legacy flag, and the single permission expected to
            // decide: WRITE on Q with legacy storage, READ on Q without it, WRITE on P. IMAGES is
            // denied so that only that permission matters.
            for ((version, legacy, permission) in listOf(
                Triple(Build.VERSION_CODES.Q, true, WRITE), Triple(Build.VERSION_CODES.Q, false, READ),
                Triple(Build.VERSION_CODES.P, false, WRITE))) {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", version)
                ShadowEnvironment.setIsExternalStorageLegacy(legacy)
                setPermission(IMAGES, granted = false)
                // The other of READ and WRITE is granted, so a wrong choice by the plug-in would
                // still see a grant and fail the 2 check.
                setPermission(READ, granted = permission != READ)
                setPermission(WRITE, granted = permission != WRITE)
                setPermission(permission, granted = true)
                assertEquals(0, call("checkMediaWritePermission").value)
                setPermission(permission, granted = false)
                assertEquals(2, call("checkMediaWritePermission").value)

                val reply = call("requestMediaWritePermission")
                assertArrayEquals(arrayOf(permission), shadowOf(activity).lastRequestedPermission.requestedPermissions)
                permissionAnswer(true)
                assertEquals(0, reply.value)
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun android10RenamesWithNoDialogAndDeletesAgainOnceAccessIsGranted() {
        val sdk = Build.VERSION.SDK_INT
        addAudio(2, "com.other.player")
        try {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
            // On Q, renaming another app's item opens no dialog and answers with error code
            // "error"; deleting an id with no row answers 0.
            assertEquals("error error", call("updateAudioName", "id" to 2, "name" to "mine.mp3").value)
            assertEquals(0, call("deleteAudio", "id" to 99).value)

            val approved = call("deleteAudio", "id" to 2)
            // Below Android 11, the provider throws for another app's row until this grant; after
            // the approval the plug-in deletes the row, which the final column check confirms.
            mediaStore.grantWrite(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2))
            dialogAnswer(DELETE_REQUEST_CODE, Activity.RESULT_OK)
            assertEquals(1, approved.value)
            assertNull(column(2, MediaStore.Audio.Media._ID))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun getInitialShare() {
        addAudio(3, app.packageName)
        launch(shareIntent(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3)))
        assertEquals(mapOf("type" to "audio/mpeg", "text" to "listen",
            "files" to listOf(mapOf("uri" to "content://media/external/audio/media/3", "name" to "3.mp3"))),
            call("getInitialShare").value)
        // The launching share is handed out once; a second call answers null.
        assertNull(call("getInitialShare").value)
    }

    @Test
    fun copyFileToPathFromUri() {
        val source = File(app.filesDir, "song.mp3").apply { writeText("song bytes") }
        // The row's data points at source, and the provider's openFile opens that path; id 99 has
        // no row, so openFile throws FileNotFoundException and the call answers false.
        addAudio(4, app.packageName, source.path)
        // The "shared" folder does not exist yet; the copy is expected to create it.
        val target = File(app.cacheDir, "shared/copy.mp3")
        assertEquals(true, call("copyFileToPathFromUri", "uri" to "content://media/external/audio/media/4",
            "path" to target.path).value)
        assertEquals("song bytes", target.readText())
        assertEquals(false, call("copyFileToPathFromUri", "uri" to "content://media/external/audio/media/99",
            "path" to target.path).value)
    }

    @Test
    fun shareEvents() {
        addAudio(5, app.packageName)
        val events = ArrayList<Any?>()
        // Each new intent while listening is expected to emit the same map that
        // ShareHelper.parseIntent builds for it.
        messenger.listen("zalnevan_plugin_event_channel", null) { events.add(it) }
        val share = shareIntent(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 5))
        binding.onNewIntent(share)
        assertEquals(listOf(ShareHelper.parseIntent(activity, share)), events)
        assertEquals("5.mp3", ((events[0] as Map<*, *>)["files"] as List<*>).single().let { (it as Map<*, *>)["name"] })
        messenger.cancel("zalnevan_plugin_event_channel", null)
        // After cancel, a new intent adds no event, so the count stays at 1.
        binding.onNewIntent(share)
        assertEquals(1, events.size)
    }

    @Test
    fun configChangeDropsPendingRepliesAndKeepsTheLaunchingShare() {
        addAudio(2, "com.other.player")
        addAudio(3, app.packageName)
        launch(shareIntent(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3)))
        val delete = call("deleteAudio", "id" to 2)
        val permission = call("requestMediaWritePermission")
        // Detaching for a configuration change drops pending replies: answers delivered after
        // reattaching leave both PENDING, and a new request is accepted rather than refused with
        // -1. The launching share survives.
        plugin.onDetachedFromActivityForConfigChanges()
        binding = HostActivityPluginBinding(activity)
        plugin.onReattachedToActivityForConfigChanges(binding)
        binding.onActivityResult(DELETE_REQUEST_CODE, Activity.RESULT_OK, null)
        permissionAnswer(true, true, true)
        assertEquals(PENDING, delete.value)
        assertEquals(PENDING, permission.value)
        assertEquals(PENDING, call("requestMediaWritePermission").value)
        assertEquals("audio/mpeg", (call("getInitialShare").value as Map<*, *>)["type"])
    }

    private companion object {
        val PENDING = Any()
        /**
         * These must equal the request codes the plug-in passes when it opens the delete and write
         * dialogs; dialogAnswer checks this against the last intent sender request.
         */
        const val DELETE_REQUEST_CODE = 599138
        const val UPDATE_REQUEST_CODE = 599139
        /**
         * These are full permission names, compared with requestedPermissions and passed to the
         * shadows as they are.
         */
        const val IMAGES = "android.permission.READ_MEDIA_IMAGES"
        const val AUDIO = "android.permission.READ_MEDIA_AUDIO"
        const val VIDEO = "android.permission.READ_MEDIA_VIDEO"
        const val READ = "android.permission.READ_EXTERNAL_STORAGE"
        const val WRITE = "android.permission.WRITE_EXTERNAL_STORAGE"
    }
}
