// Stand-in for the host engine's method-call handler interface; not the engine's code.
package io.flutter.view;

import interop.MethodInvocation;
import reply.MethodResult;

public interface MethodCallHandler {
    void onMethodCall(MethodInvocation call, MethodResult result);
}
