// Stand-in for the support library's NotificationCompat.Builder (ProGuard name bq), on the platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bq {
    private final Notification.Builder builder;

    public bq(Context context) {
        builder = new Notification.Builder(context);
    }

    public bq a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public bq a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public bq b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public bq a(bp style) {
        builder.setStyle(style.style);
        return this;
    }

    public bq a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
