/*
 * Bridges a Flutter method channel and event channel to Android media, permission, app-store and
 * share features. Calls arrive in onMethodCall and most are answered at once. Delete, rename and
 * permission requests may need a system dialog, so their Result is parked in a field and answered
 * later from onActivityResult or onRequestPermissionsResult, matched by request code, then
 * cleared. The activity binding must be set through onAttachedToActivity before any call that
 * touches the activity. The launch intent is parsed once for getInitialShare, and later intents
 * are pushed through the event sink.
 */
package zalnevan.audio

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/** ZalnevanPlugin */
class ZalnevanPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware,
    EventChannel.StreamHandler, PluginRegistry.ActivityResultListener,
    PluginRegistry.RequestPermissionsResultListener,
    PluginRegistry.NewIntentListener {
    /**
     * Set from onAttachedToActivity or a reattach until the next detach; the many !! uses throw if
     * a call arrives while no activity is attached.
     */
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * Pending deleteAudio call, stored only when a system delete or consent dialog is launched.
     */
    private var deleteResult: MethodChannel.Result? = null
    /**
     * Row id to delete again below R once the user has granted access; onActivityResult reads it
     * only in that case.
     */
    private var deleteId = 0L
    private var updateResult: MethodChannel.Result? = null
    /**
     * Non-null while a permission request is in flight; a second requestMediaWritePermission is
     * rejected until this one is answered.
     */
    private var permissionResult: MethodChannel.Result? = null
    /**
     * Parsed launch intent, kept until getInitialShare hands it out once.
     */
    private var initialShare: Map<String, Any?>? = null
    /**
     * Non-null only while Dart listens on the event channel; intents that arrive without a
     * listener are dropped.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     * These request codes are passed to startIntentSenderForResult, and onActivityResult matches
     * them to choose between deleteResult and updateResult.
     */
    companion object {
        //音频删除标识
        private const val DELETE_REQUEST_CODE = 599138
        private const val UPDATE_REQUEST_CODE = 599139
    }

    /**
     * The two channel names are the contract with the Dart side and must match it exactly.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "zalnevan_plugin")
        channel.setMethodCallHandler(this)
        val stream = EventChannel(flutterPluginBinding.binaryMessenger, "zalnevan_plugin_event_channel")
        stream.setStreamHandler(this)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "getExternalStorageDirectory" -> result.success(MediaStoreHelper.getMusicDirectoryPath())
            "finishInsertAudio" -> {
                // A missing path throws from !!; the reply is 1 after a scan broadcast, or the
                // IS_PENDING update count in scoped storage.
                val filePath = call.argument<String>("path")!!
                result.success(
                    MediaStoreHelper.publishFile(
                        activityBinding!!.activity,
                        filePath
                    )
                )
            }
            //修改音频名称
            "updateAudioName" -> {
                // Read as Number because the Flutter codec may deliver an Integer or a Long.
                val id = call.argument<Number>("id")!!.toInt()
                val name = call.argument<String>("name")!!
                try {
                    //修改歌曲名称
                    result.success(MediaStoreHelper.renameAudio(activityBinding!!.activity, id.toLong(), name))
                } catch (e: SecurityException) {
                    // From R on, a RecoverableSecurityException carries an intent that asks the
                    // user for write access; the Result is parked and answered under
                    // UPDATE_REQUEST_CODE, and any other security error is rethrown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && e is RecoverableSecurityException) {
                        val writeRequest = e.userAction.actionIntent
                        updateResult = result
                        activityBinding!!.activity.startIntentSenderForResult(
                            writeRequest.intentSender,
                            UPDATE_REQUEST_CODE, null, 0, 0, 0
                        )
                    } else {
                        throw e
                    }
                }
            }
            //删除音频
            "deleteAudio" -> {
                val id = call.argument<Number>("id")!!.toInt()
                try {
                    var count = MediaStoreHelper.deleteById(activityBinding!!.activity, id.toLong())
                    // A positive count falls through to result.success(count) below.
                    if (count > 0) {
                        //删除成功，直接返回删除数量
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        deleteResult = result
                        activityBinding!!.activity.startIntentSenderForResult(
                            MediaStore.createDeleteRequest(activityBinding!!.activity.contentResolver, listOf(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong()))).intentSender,
                            DELETE_REQUEST_CODE,
                            null,
                            0,
                            0,
                            0
                        )
                        return
                    } else {
                        // Below R a zero count is reported as it is.
                        count = 0
                    }
                    result.success(count)
                } catch (e: SecurityException) {
                    // The consent intent comes from createDeleteRequest on R and later, or from
                    // the exception's own action on Q when it is recoverable; otherwise
                    // pendingIntent stays null and the exception is rethrown.
                    var pendingIntent: PendingIntent? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        pendingIntent = MediaStore.createDeleteRequest(activityBinding!!.activity.contentResolver, listOf(
                            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong())
                        ))
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (e is RecoverableSecurityException) {
                            pendingIntent = e.userAction.actionIntent
                        }
                    }
                    if (pendingIntent == null) {
                        throw e
                    }
                    deleteResult = result
                    // deleteId matters only on Q, where onActivityResult runs the delete again
                    // after approval.
                    deleteId = id.toLong()
                    activityBinding!!.activity
                        .startIntentSenderForResult(pendingIntent.intentSender,
                            DELETE_REQUEST_CODE, null, 0, 0, 0)
                }
            }
            "isExternalStorageLegacy" -> {
                result.success(
                    when {
                        // isExternalStorageLegacy exists only from Q on, so older releases report
                        // false.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Environment.isExternalStorageLegacy()
                        else -> false
                    }
                )
            }
            "queryInstalledMarket" -> {
                //查询已安装市场
                val uri =
                    buildMarketUri(activityBinding!!.activity, null)
                val launcher = Intent(Intent.ACTION_VIEW, uri)
                val resolves = when {
                    // TIRAMISU added the ResolveInfoFlags overload, and older releases take plain
                    // int flags; MATCH_DEFAULT_ONLY keeps only activities that accept implicit
                    // intents.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        activityBinding!!.activity.packageManager.queryIntentActivities(
                            launcher,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    }
                    else -> {
                        activityBinding!!.activity.packageManager.queryIntentActivities(
                            launcher,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }
                }
                // Each match adds its package name, and the list is empty when no store app is
                // installed.
                val markets = ArrayList<String>()
                for (resolve in resolves) {
                    markets.add(resolve.activityInfo.packageName)
                }
                result.success(markets)
            }
            "launchMarket" -> {
                //启动应用市场
                try {
                    // Both arguments are optional: without packageName any handler may open the
                    // link, and without applicationId the listing of this app is opened.
                    val packageName = call.argument<String>("packageName")
                    val id = call.argument<String>("applicationId")
                    val uri = buildMarketUri(activityBinding!!.activity, id)
                    val launcher = Intent(Intent.ACTION_VIEW, uri)
                    if (packageName != null) {
                        launcher.setPackage(packageName)
                    }
                    // NEW_TASK starts the store in its own task rather than on top of this app's
                    // stack.
                    launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activityBinding!!.activity.startActivity(launcher)
                    result.success(true)
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                    result.success(false)
                }
            }
            "checkMediaWritePermission" -> {
                // The code starts at granted and takes the first non-granted code in check order.
                // For example, on TIRAMISU with images granted and audio denied with a rationale,
                // the reply is 1 and video is not checked.
                var permissionCode = PermissionHelper.PERMISSION_GRANTED
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val readMediaImages = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.READ_MEDIA_IMAGES)
                    if(readMediaImages != PermissionHelper.PERMISSION_GRANTED) {
                        permissionCode = readMediaImages
                    } else {
                        val readMediaAudio = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.READ_MEDIA_AUDIO)
                        if(readMediaAudio != PermissionHelper.PERMISSION_GRANTED) {
                            permissionCode = readMediaAudio
                        } else {
                            val readMediaVideo = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.READ_MEDIA_VIDEO)
                            if(readMediaVideo != PermissionHelper.PERMISSION_GRANTED) {
                                permissionCode = readMediaVideo
                            }
                       }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q through S, legacy storage is checked for write access and scoped
                    // storage only for read access.
                    when {
                        Environment.isExternalStorageLegacy() -> {
                            val writePermission = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if(writePermission != PermissionHelper.PERMISSION_GRANTED) {
                                permissionCode = writePermission
                            }
                        }
                        else -> {
                            val readPermission = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            if(readPermission != PermissionHelper.PERMISSION_GRANTED) {
                                permissionCode = readPermission
                            }
                        }
                    }
                } else {
                    val writePermission = PermissionHelper.checkPermission(activityBinding!!.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if(writePermission != PermissionHelper.PERMISSION_GRANTED) {
                        permissionCode = writePermission
                    }
                }
                result.success(permissionCode)
            }
            "requestMediaWritePermission" -> {
                // Only one permission request may run at a time, because a single permissionResult
                // slot holds the pending reply.
                if (permissionResult != null) {
                    result.error("-1", "has requested", "is requesting")
                    return
                }
                // Each branch stores result before requesting, so that onRequestPermissionsResult
                // can answer it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionResult = result
                    val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
                    ActivityCompat.requestPermissions(activityBinding!!.activity, permissions,
                        PermissionHelper.PERMISSION_REQUEST_ID
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val isExternalStorageLegacy = Environment.isExternalStorageLegacy()
                    permissionResult = result
                    when {
                        isExternalStorageLegacy -> {
                            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            ActivityCompat.requestPermissions(activityBinding!!.activity, permissions,
                                PermissionHelper.PERMISSION_REQUEST_ID
                            )
                        }
                        else -> {
                            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                            ActivityCompat.requestPermissions(activityBinding!!.activity, permissions,
                                PermissionHelper.PERMISSION_REQUEST_ID
                            )
                        }
                    }
                } else {
                    permissionResult = result
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ActivityCompat.requestPermissions(activityBinding!!.activity, permissions,
                        PermissionHelper.PERMISSION_REQUEST_ID
                    )
                }

            }
            "getInitialShare" -> {
                // Handed out once and then cleared, so later calls get null.
                result.success(initialShare)
                initialShare = null;
            }
            "copyFileToPathFromUri" -> {
                var uri = call.argument<String>("uri")!!
                var targetPath = call.argument<String>("path")
                // Both uri and path are required and throw from !! when missing; ShareHelper's
                // result is returned as it is.
                result.success(ShareHelper.copyFileToPath(activityBinding!!.activity, Uri.parse(uri), targetPath!!))
            }
        }
    }

    fun buildMarketUri(
        context: Context,
        applicationId: String?
    ): Uri {
        return Uri.parse("market://details?id=" + (applicationId ?: context.packageName))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    /**
     * Registers for activity results, permission results and new intents. The launch intent is
     * parsed only here and not on reattach.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(this)
        binding.addRequestPermissionsResultListener(this)
        binding.addOnNewIntentListener(this)
        if(binding.activity.intent != null) {
            initialShare = ShareHelper.parseIntent(
                binding.activity,
                binding.activity.intent
            )
        }
    }

    /**
     * Unregisters the listeners and forgets the binding; pending delete and permission results are
     * dropped without an answer, while updateResult is kept.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityBinding!!.removeActivityResultListener(this)
        activityBinding!!.removeRequestPermissionsResultListener(this)
        activityBinding!!.removeOnNewIntentListener(this)
        deleteResult = null
        permissionResult = null
        activityBinding = null
    }

    /**
     * Registers the same listeners as onAttachedToActivity but does not parse the launch intent
     * again.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(this)
        binding.addRequestPermissionsResultListener(this)
        binding.addOnNewIntentListener(this)
    }

    /**
     * Same cleanup as a detach for configuration changes.
     */
    override fun onDetachedFromActivity() {
        activityBinding!!.removeActivityResultListener(this)
        activityBinding!!.removeRequestPermissionsResultListener(this)
        activityBinding!!.removeOnNewIntentListener(this)
        deleteResult = null
        permissionResult = null
        activityBinding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        // Other request codes return false, so other listeners can still handle them.
        if (requestCode == PermissionHelper.PERMISSION_REQUEST_ID) {
            val request = permissionResult
            if (request != null) {
                // 0: granted, 2: denied or interrupted (empty arrays), 3: denied without rationale
                var permissionCode = if (grantResults.isEmpty()) 2 else PermissionHelper.PERMISSION_GRANTED
                for (i in permissions.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activityBinding!!.activity, permissions[i])) {
                            request.success(3)
                            permissionResult = null
                            return true
                        }
                        permissionCode = 2
                    }
                }
                request.success(permissionCode)
                permissionResult = null
            }
            return true
        }
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Both request codes return true even when no result was pending, so the activity result
        // is consumed here.
        if (requestCode == DELETE_REQUEST_CODE) {
            val request = deleteResult
            // The delete confirmation reports 1 when the user approves, -1 when the user cancels,
            // and 0 for any other result code. On Q the approval only grants write access, so the
            // delete runs again and its row count is reported. The pending result is answered
            // once and then cleared, so a later request can be stored.
            request?.success(if (resultCode == Activity.RESULT_OK) (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) MediaStoreHelper.deleteById(activityBinding!!.activity, deleteId) else 1) else if (resultCode == Activity.RESULT_CANCELED) -1 else 0)
            if (request != null) {
                deleteResult = null
            }
            return true
        } else if (requestCode == UPDATE_REQUEST_CODE) {
            val request = updateResult
            // The rename is not run again here: approval answers -2, cancel -1, and any other code
            // 0.
            request?.success(if (resultCode == Activity.RESULT_OK) -2 else if (resultCode == Activity.RESULT_CANCELED) -1 else 0)
            if (request != null) {
                updateResult = null
            }
            return true
        }
        return false
    }

    /**
     * Each later intent is parsed and pushed to Dart only while a listener is attached; returning
     * false lets other listeners see the intent too.
     */
    override fun onNewIntent(intent: Intent): Boolean {
        var sink = eventSink
        if (sink != null) {
            sink.success(ShareHelper.parseIntent(
                activityBinding!!.activity,
                intent
            ))

        }
        return false
    }

}
