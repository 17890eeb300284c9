/*
 * A Glide bitmap target that hands the loaded bitmap to the messaging service as the
 * notification's large icon; it reuses the parent's service cast and its empty clear handler.
 */
package torvonex.me;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

import torvonex.me.model.notification.NotificationItem;

/**
 * Shows the item's notification once Glide has loaded its icon, as the large icon.
 */
public class IconNotificationTarget extends ImageNotificationTarget {
    public IconNotificationTarget(Context context, NotificationItem notification) {
        super(context, notification);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The service takes the item, then the big picture, then the large icon, so the null here
        // means no big-picture style.
        service.showNotification(notification, null, resource);
    }
}
