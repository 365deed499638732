// Stand-in for the Facebook SDK's CallbackManager (ProGuard name k). The login and share stand-ins
// answer their callbacks directly, so no activity result belongs to it.
package com.facebook;

import android.content.Intent;

public interface k {
    boolean a(int requestCode, int resultCode, Intent data);
}
