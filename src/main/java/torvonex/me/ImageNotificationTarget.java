/*
 * A Glide bitmap target bound to one notification item. The constructor casts the given context to
 * the messaging service. When the bitmap arrives, the service builds and posts the notification
 * with that bitmap as its big picture. The subclass keeps this wiring and changes only which slot
 * the bitmap fills.
 */
package torvonex.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import torvonex.me.model.notification.NotificationItem;

/**
 * Shows the item's notification once Glide has loaded its image, as the big picture.
 */
public class ImageNotificationTarget extends CustomTarget<Bitmap> {
    public MyFirebaseMessagingService service;
    public NotificationItem notification;

    /**
     * context is the messaging service that received the item.
     */
    public ImageNotificationTarget(Context context, NotificationItem notification) {
        // Any other kind of context throws ClassCastException here, so a target must be created
        // with the service itself.
        this.service = (MyFirebaseMessagingService) context;
        this.notification = notification;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        service.showNotification(notification, resource, null);
    }

    /**
     * The target keeps no reference to the bitmap after passing it on, so clearing has nothing to
     * release.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
