// Stand-in for the Facebook SDK's GraphResponse (ProGuard name ap); callers read only the JSON object.
package com.facebook;

public final class ap {
    ap() {
    }
}
