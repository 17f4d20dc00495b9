// Stand-in for Flutter's messenger between Android and Dart: method calls by channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    // the Dart side's call to the handler of a channel
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
