package zalnevan.audio

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.HostActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Does the Flutter engine's part for the plug-in under Robolectric: attaches it as the engine does,
 * then plays a session file, one line a call from Dart or a thing the device or its user does, and
 * prints each reply and event. Run it with
 * mvn -B -q test -Dtest=ExampleHost -Dsession=example/session.txt
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    private val messenger = BinaryMessenger()
    private val plugin = ZalnevanPlugin()
    private var binding: HostActivityPluginBinding? = null

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // With activities checked, starting an intent that no installed activity takes throws, so
        // the system dialogs below and any store must be added first.
        shadowOf(app).checkActivities(true)
        // The system's own dialogs, which every device has: the media store's confirmation and the
        // permission request.
        addActivity(MediaProvider.DIALOG, IntentFilter(MediaStore.CREATE_DELETE_REQUEST_CALL).apply {
            addAction(MediaStore.CREATE_WRITE_REQUEST_CALL)
        })
        val permissionController = app.packageManager.permissionControllerPackageName
        // The permission request intent names the permission controller's package, so its request
        // activity is added there.
        addActivity(ComponentName(permissionController, "$permissionController.GrantPermissionsActivity"),
            IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS))
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
        for (line in File(System.getProperty("session") ?: "example/session.txt").readLines()) {
            // A blank line splits to one empty word and is skipped like a comment; a line with
            // fewer words than its kind reads throws.
            val words = line.trim().split(Regex("\\s+"))
            if (words[0].isEmpty() || words[0].startsWith("#")) continue
            println("> ${line.trim()}")
            when (words[0]) {
                // storage mounted|removed
                "storage" -> ShadowEnvironment.setExternalStorageState(words[1])
                // legacy on|off
                "legacy" -> ShadowEnvironment.setIsExternalStorageLegacy(words[1] == "on")
                // file <path> <text...>: a file on the device
                "file" -> File(words[1]).apply { parentFile?.mkdirs() }.writeText(words.drop(2).joinToString(" "))
                // read <path>: prints the bytes of a file on the device
                "read" -> println("${words[1]} holds: ${File(words[1]).readText()}")
                // audio <id> <name> <path> <owner package|self> <pending 0|1>: an item in the media store
                "audio" -> app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                    put(MediaStore.Audio.Media._ID, words[1].toLong())
                    put(MediaStore.Audio.Media.DISPLAY_NAME, words[2])
                    put(MediaStore.Audio.Media.DATA, words[3])
                    put(MediaStore.Audio.Media.OWNER_PACKAGE_NAME, if (words[4] == "self") app.packageName else words[4])
                    put(MediaStore.Audio.Media.IS_PENDING, words[5].toInt())
                })
                // permission <name> granted|rationale|denied: denied shows no rationale
                "permission" -> setPermission(words[1], words[2])
                // store <package>: a store app whose activity opens market:// links
                "store" -> addActivity(ComponentName(words[1], "${words[1]}.MarketActivity"),
                    IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
                // launch [<type> <uri>...]: the activity starts, with what another app shares
                "launch" -> {
                    // setup() creates, starts and resumes the activity; the intent it was built
                    // with is its launch intent, so a shared launch is what getInitialShare
                    // reports.
                    val launched = Robolectric.buildActivity(Activity::class.java, shareIntent(words.drop(1))).setup().get()
                    // The binding is kept for the share, dialog and answer lines, which need a
                    // launch line before them.
                    binding = HostActivityPluginBinding(launched).also { plugin.onAttachedToActivity(it) }
                }
                // share <type> <uri>...: another app shares to the running activity
                "share" -> binding!!.onNewIntent(shareIntent(words.drop(1)))
                // call <method> [key=value...]: a call from Dart, numbers as numbers
                "call" -> call(words[1], words.drop(2).associate {
                    val (key, value) = it.split("=", limit = 2)
                    // Each value takes the first type that parses: id=7 gives Int 7, id=5000000000
                    // gives a Long, name=a.mp3 stays a String.
                    key to (value.toIntOrNull() ?: value.toLongOrNull() ?: value)
                })
                // dialog approve|cancel: the user's answer to the system dialog a call opened
                "dialog" -> binding!!.onActivityResult(shadowOf(binding!!.activity).lastIntentSenderRequest.requestCode,
                    if (words[1] == "approve") Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
                // answer granted|rationale|denied...: the user's answer to each permission asked for
                "answer" -> {
                    val request = shadowOf(binding!!.activity).lastRequestedPermission
                    // The device is set to each answer before the result goes out, one word per
                    // permission in the order requested, so a later check sees the same state.
                    request.requestedPermissions.forEachIndexed { i, name -> setPermission(name, words[i + 1]) }
                    binding!!.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) {
                            if (words[it + 1] == "granted") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                        })
                }
                "listen" -> messenger.listen("zalnevan_plugin_event_channel", null) { println("event -> $it") }
                "cancel" -> messenger.cancel("zalnevan_plugin_event_channel", null)
                else -> println("unknown line: $line")
            }
        }
    }

    /** An activity installed on the device that takes the filter's intents in the default category. */
    private fun addActivity(component: ComponentName, filter: IntentFilter) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    private fun setPermission(name: String, state: String) {
        // READ_MEDIA_AUDIO becomes android.permission.READ_MEDIA_AUDIO; a name with a dot is taken
        // as already full.
        val permission = if ('.' in name) name else "android.permission.$name"
        val app = RuntimeEnvironment.getApplication()
        // Rationale and denied both deny; they differ only in whether a rationale would be shown.
        if (state == "granted") shadowOf(app).grantPermissions(permission) else shadowOf(app).denyPermissions(permission)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, state == "rationale")
    }

    private fun shareIntent(words: List<String>): Intent {
        // No words: a plain launch, which shares nothing.
        if (words.isEmpty()) return Intent(Intent.ACTION_MAIN)
        val uris = words.drop(1).map { Uri.parse(it) }
        // One uri goes as a single stream extra with ACTION_SEND, several as a list with
        // ACTION_SEND_MULTIPLE; a type with no uri gives an empty list.
        return if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).setType(words[0]).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).setType(words[0]).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
    }

    private fun call(method: String, arguments: Map<String, Any>) {
        var replied = false
        messenger.invokeMethod("zalnevan_plugin", method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) = reply("$method -> $result")
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
                reply("$method -> error $errorCode $errorMessage")
            private fun reply(text: String) {
                replied = true
                println(text)
            }
        })
        // A result held for a dialog or permission answer leaves replied false here; it prints
        // later, when the answer line delivers it.
        if (!replied) println("$method -> waiting for the user's answer")
    }
}
