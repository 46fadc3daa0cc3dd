// Stand-in for the Flutter engine's BinaryMessenger, which no reachable registry serves. The engine
// is the host that loads this plug-in and is not rebuilt here: this messenger keeps the handler that
// each channel sets under the channel's name and lets the host side send calls and subscriptions to
// it directly, with no codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /**
     * Hands a call to the channel's handler, as the engine does for a call from Dart. An exception
     * thrown by the handler becomes an error reply, as in the engine.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        try {
            // A channel with no handler gives an error reply here; in Flutter, Dart gets
            // MissingPluginException.
            methodHandlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }

    /** Subscribes the Dart side to an event channel: events reach the given sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandlers.get(channel).onListen(arguments, events);
    }

    /** Cancels the Dart side's subscription to an event channel. */
    public void cancel(String channel, Object arguments) {
        streamHandlers.get(channel).onCancel(arguments);
    }
}
