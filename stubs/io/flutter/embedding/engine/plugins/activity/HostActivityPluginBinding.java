// Stand-in for the Flutter engine's own ActivityPluginBinding for one Activity: it keeps the
// listeners added to it and passes the activity's results, permission answers and new intents on
// to each of them, as the engine does for the activity that hosts it.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.List;

public class HostActivityPluginBinding implements ActivityPluginBinding {
    private final Activity activity;
    /**
     * A list, so a listener added twice is called twice here; the engine keeps sets and calls it
     * once.
     */
    private final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
    private final List<PluginRegistry.RequestPermissionsResultListener> permissionListeners =
            new ArrayList<>();
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();

    public HostActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    public void addRequestPermissionsResultListener(
            PluginRegistry.RequestPermissionsResultListener listener) {
        permissionListeners.add(listener);
    }

    @Override
    public void removeRequestPermissionsResultListener(
            PluginRegistry.RequestPermissionsResultListener listener) {
        permissionListeners.remove(listener);
    }

    @Override
    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    @Override
    public void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.remove(listener);
    }

    /** The activity's onActivityResult: true when a listener handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }

    /** The activity's onRequestPermissionsResult: true when a listener handled it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (PluginRegistry.RequestPermissionsResultListener listener :
                new ArrayList<>(permissionListeners)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    || handled;
        }
        return handled;
    }

    /** The activity's onNewIntent: the intent reaches each listener. */
    public void onNewIntent(Intent intent) {
        for (PluginRegistry.NewIntentListener listener : new ArrayList<>(newIntentListeners)) {
            listener.onNewIntent(intent);
        }
    }
}
