/*
 * Builds a navigation row with one inflated child view per NavItem, showing either a Glide-loaded
 * icon or a Lottie animation, plus the title and styling for the selected state. setup stores the
 * list and rebuilds every child. Both a click on a child and setShowItem mark exactly one item as
 * selected in that shared list, notify the listener and call setup again to redraw. The listener
 * is cast to MainActivity.NavigationListener whenever an item is chosen.
 */
package torvonex.me.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

import app.core.util.DeviceUtils;

import torvonex.me.R;
import torvonex.me.activity.main.MainActivity;

public class CustomNavigation extends LinearLayout {
    public LinearLayout itemContainer;
    public View rootView;
    public Context context;
    /**
     * This is the list last passed to setup. Selection flags are written straight into its NavItem
     * objects, and those objects are then re-rendered.
     */
    public ArrayList<NavItem> items;
    public OnItemClickListener onItemClickListener;


    public CustomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        // Theme is applied to the context before inflating; MODE_NIGHT_YES selects darkTheme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            context.setTheme(R.style.darkTheme);
        }
        else {
            context.setTheme(R.style.AppTheme);
        }

        if (DeviceUtils.getDeviceType(this.context) == 0 || DeviceUtils.getDeviceType(this.context) == 1) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_nav, this, true);
        }
        else {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_nav_tab, this, true);
        }

        itemContainer = rootView.findViewById(R.id.llParent);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The interface declares no methods. Each selection path casts the listener to
     * MainActivity.NavigationListener, so the object passed to setOnItemClickListener has to
     * implement that type, or a ClassCastException follows.
     */
    public interface OnItemClickListener{
    }

    /**
     * This has an effect only after setup has supplied items. Only the upper bound is checked, so
     * position must also be non-negative. The listener must already be set, because it is called
     * without a null check.
     */
    public void setShowItem(int position) {
        if (items != null && position < items.size()) {
            for (int i = 0; i< items.size(); i++) {
                items.get(i).selected = false;
            }
            items.get(position).selected = true;
            // Here the views are rebuilt before the listener is notified. The click handlers in
            // setup notify first and rebuild afterwards.
            setup(items);
            ((MainActivity.NavigationListener) onItemClickListener).onItemSelected(items.get(position));
        }
    }

    /**
     * animationRes of -1 means no animation, and the static icon is shown instead. iconId holds
     * the int resource id.
     */
    public static class NavItem {
        /**
         * The constructor never assigns this field, so it stays -1 unless a caller sets it after
         * construction to show an animation.
         */
        public int animationRes = -1;
        public int iconId;
        public String title;
        public boolean selected;
        /**
         * Stored only. The list index, not this value, decides which item is marked and reported.
         */
        public int position;
        public NavItem(int position, int iconId, String title, boolean selected) {
            this.iconId = iconId;
            this.title = title;
            this.selected = selected;
            this.position = position;
        }
    }

    /**
     * Each call removes all children and inflates a new view for every item, and each click calls
     * it again. The device type is checked inside the loop, so it is re-read for every item.
     */
    public void setup(ArrayList<NavItem> items) {
        this.items = items;
        itemContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (DeviceUtils.getDeviceType(this.context) == 0 || DeviceUtils.getDeviceType(this.context) == 1) {
                // Inflating with a null parent leaves the view without LayoutParams. addView later
                // gives it the container's default LinearLayout params.
                View view = LayoutInflater.from(this.context).inflate(R.layout.view_nav_item, null);
                ImageView imgIcon = view.findViewById(R.id.imgIcon);
                TextView tvText = view.findViewById(R.id.tvText);
                ImageView imageSelected = view.findViewById(R.id.imgSelected);
                LottieAnimationView animationView = view.findViewById(R.id.animation_view);

                if(items.get(i).animationRes == -1){
                    animationView.setVisibility(GONE);
                    imgIcon.setVisibility(VISIBLE);
                    // iconId is passed to Glide as an int resource id.
                    com.bumptech.glide.Glide.with(context).load(items.get(i).iconId).into(imgIcon);
                }
                else {
                    animationView.setAnimation(items.get(i).animationRes);
                    animationView.playAnimation();
                    animationView.setVisibility(VISIBLE);
                    imgIcon.setVisibility(GONE);
                }

                tvText.setText(items.get(i).title);
                helper.design.views.ViewHelper.setupViews(context, tvText, null);

                // Selected icons are tinted white in MODE_NIGHT_YES and black otherwise. Unselected
                // icons use #40FFFFFF in both themes, which is white at an alpha of 0x40, about
                // 25% opacity.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    if (items.get(i).selected) {
                        imageSelected.setVisibility(VISIBLE);
                        tvText.setSelected(true);
                        imgIcon.setColorFilter(Color.parseColor("#FFFFFF"));

                    }
                    else {
                        imageSelected.setVisibility(View.INVISIBLE);
                        tvText.setSelected(false);
                        imgIcon.setColorFilter(Color.parseColor("#40FFFFFF"));
                    }
                }
                else {
                    if (items.get(i).selected) {
                        imageSelected.setVisibility(VISIBLE);
                        tvText.setSelected(true);
                        imgIcon.setColorFilter(Color.parseColor("#000000"));
                    }
                    else {
                        imageSelected.setVisibility((View.INVISIBLE));
                        tvText.setSelected(false);
                        imgIcon.setColorFilter(Color.parseColor("#40FFFFFF"));
                    }
                }

                // The loop index is copied into a final local so the anonymous click listener can
                // capture it.
                final int itemIndex = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a click does nothing at all, and the selection stays
                        // as it is.
                        if (onItemClickListener != null) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).selected = false;
                            }
                            items.get(itemIndex).selected = true;
                            ((MainActivity.NavigationListener) onItemClickListener).onItemSelected(items.get(itemIndex));
                            setup(items);
                        }
                    }
                });
                itemContainer.addView(view);

                // These params are the defaults that addView created. Setting weight to 1 on every
                // item splits the space equally.
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.weight = 1;
                // This removes the view that was just added. After removeAllViews and i earlier
                // passes, it sits at index i, for example index 2 for the third item. Re-adding it
                // with setLayoutParams makes the weight part of the params the container receives.
                itemContainer.removeViewAt(i);
                view.setLayoutParams(layoutParams);
                itemContainer.addView(view);
            }
            else {
                View view = LayoutInflater.from(this.context).inflate(R.layout.view_nav_item_tab, null);
                ImageView imgIcon = view.findViewById(R.id.imgIcon);
                TextView tvText = view.findViewById(R.id.tvText);
                ImageView imageSelected = view.findViewById(R.id.imgSelected);
                LottieAnimationView animationView = view.findViewById(R.id.animation_view);

                if(items.get(i).animationRes == -1){
                    animationView.setVisibility(GONE);
                    imgIcon.setVisibility(VISIBLE);
                    com.bumptech.glide.Glide.with(context).load(items.get(i).iconId).into(imgIcon);
                }
                else {
                    animationView.setVisibility(VISIBLE);
                    imgIcon.setVisibility(GONE);
                    animationView.setAnimation(items.get(i).animationRes);
                    animationView.playAnimation();
                }

                tvText.setText(items.get(i).title);
                helper.design.views.ViewHelper.setupViews(context, tvText, null);

                // This uses the same night-mode tints as the phone branch above.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    if (items.get(i).selected) {
                        imageSelected.setVisibility(VISIBLE);
                        tvText.setSelected(true);
                        imgIcon.setColorFilter(Color.parseColor("#FFFFFF"));

                    }
                    else {
                        imageSelected.setVisibility(View.INVISIBLE);
                        tvText.setSelected(false);
                        imgIcon.setColorFilter(Color.parseColor("#40FFFFFF"));
                    }
                }
                else {
                    if (items.get(i).selected) {
                        imageSelected.setVisibility(VISIBLE);
                        tvText.setSelected(true);
                        imgIcon.setColorFilter(Color.parseColor("#000000"));
                    }
                    else {
                        imageSelected.setVisibility((View.INVISIBLE));
                        tvText.setSelected(false);
                        imgIcon.setColorFilter(Color.parseColor("#40FFFFFF"));
                    }
                }

                final int itemIndex = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).selected = false;
                            }
                            items.get(itemIndex).selected = true;
                            ((MainActivity.NavigationListener) onItemClickListener).onItemSelected(items.get(itemIndex));
                            setup(items);
                        }
                    }
                });
                itemContainer.addView(view);

                // Here the weight is written into the params object the view already holds,
                // without the remove and re-add used in the phone branch.
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.weight = 1;

            }
        }
    }
}
