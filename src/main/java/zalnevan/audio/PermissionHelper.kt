/*
 * Reduces one runtime permission to three codes for the Dart side: granted, denied with a
 * rationale to show, or denied with no rationale, which is reported as permanent.
 */
package zalnevan.audio

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal object PermissionHelper {
    fun checkPermission(activity: Activity, permission:String):Int {
        if(ContextCompat.checkSelfPermission(activity, permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return PERMISSION_GRANTED
        }
        // With no rationale to show, the denial counts as permanent; Android also reports no
        // rationale before the first request.
        return if(ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            )
        ) {
            PERMISSION_DENIED
        } else {
            PERMISSION_DENIED_PERMANENT
        }
    }
    const val PERMISSION_GRANTED = 0
    const val PERMISSION_DENIED = 1
    const val PERMISSION_DENIED_PERMANENT = 2
    /**
     * Request code that ZalnevanPlugin passes to requestPermissions and matches in
     * onRequestPermissionsResult.
     */
    const val PERMISSION_REQUEST_ID = 409505
}
