// Stand-in for the Flutter engine's PluginRegistry: the listener types that a plug-in adds to its
// activity binding.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
