// Stand-in for the Flutter engine's MethodCall: a method name and its arguments, as decoded from Dart.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key in the arguments map, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        // JSONObject arguments throw here; Flutter's argument also reads those.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
