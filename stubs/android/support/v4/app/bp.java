// Stand-in for the support library's NotificationCompat.BigTextStyle (ProGuard name bp), on the platform Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class bp {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public bp a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
