/*
 * Thin wrapper over a public Notification. The setters write the icon and content view straight
 * into that object. build copies contentIntent in and returns the same instance.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Builds a Notification with a custom content view. Callers may set fields of notification
 * directly before build.
 */
public final class NotificationBuilder {
    public Notification notification = new Notification();
    public PendingIntent contentIntent;

    /**
     * The context argument is not used.
     */
    public NotificationBuilder(Context context) {
    }

    public final void setSmallIcon(int iconResId) {
        notification.icon = iconResId;
    }

    public final void setContent(RemoteViews views) {
        notification.contentView = views;
    }

    public final Notification build() {
        // contentIntent is only copied in here, so it must be set before build. Every build
        // returns the same mutable object.
        notification.contentIntent = contentIntent;
        return notification;
    }
}
