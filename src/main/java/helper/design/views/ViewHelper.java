/*
 * Walks a view tree depth-first and sets one typeface on every TextView it reaches, recursing
 * through each ViewGroup's children in index order.
 */
package helper.design.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHelper {
    /**
     * Gives the view and every TextView below it the typeface; null leaves each view's own font.
     */
    public static void setupViews(Context context, View view, Typeface typeface) {
        if (typeface == null || view == null) return;
        // Views that are neither a TextView nor a ViewGroup fall through untouched, and a null
        // child is stopped by the guard above.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupViews(context, group.getChildAt(i), typeface);
            }
        }
    }
}
