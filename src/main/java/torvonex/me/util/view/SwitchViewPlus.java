/*
 * Builds a three-segment switch whose labels, optional icons and starting segment come from XML
 * attributes, and marks the chosen segment by sliding the tvSelected highlight sideways with a
 * TranslateAnimation. Positions are -1 for left, 0 for center and 1 for right. Clicks,
 * construction, attachment and width changes all go through selectLeft, selectCenter or
 * selectRight. Each of these sets position, starts a 400 ms slide from the x offset kept in
 * tvSelected's pivotX, swaps which icon shows, and calls the listener at once. The pivotX value is
 * the shared state that lets each slide start where the last one settled.
 */
package torvonex.me.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import helper.design.views.ViewHelper;

import torvonex.me.R;

public class SwitchViewPlus extends LinearLayout {

    public Context context;
    public View rootView;
    public TextView tvLeft, tvRight, tvCenter, tvSelected;
    public LinearLayout llLeft, llRight, llCenter;
    public String leftLabel, rightLabel, centerLabel;
    /**
     * Current selection, -1, 0 or 1; each select method sets it first, before its slide runs.
     */
    public int position;
    /**
     * Icon resource ids read from the attributes; 0 means no icon, so that icon's view is set GONE
     * and the select methods never change its visibility.
     */
    public int rightImageRes = 0;
    public int leftImageRes = 0, centerImageRes = 0;
    public ImageView imgRight, imgLeft, imgCenter;

    /**
     * Starting segment from the attributes, defaulting to 1; any value other than -1 or 0 selects
     * right.
     */
    public int defaultPosition;
    /** The width the highlight was last placed for; the constructor places it at width 0. */
    public int placedWidth;

    public SwitchViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every attribute is read before the recycle call below, since the TypedArray must not be
        // used after it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchViewPlus, 0, 0);
        CharSequence leftText = typedArray.getText(R.styleable.SwitchViewPlus_switchPlusLeftText);
        // getText returns null when the attribute is absent, so the label stays null and the null
        // checks below keep the layout's own text.
        leftLabel = leftText != null ? leftText.toString() : null;
        CharSequence rightText = typedArray.getText(R.styleable.SwitchViewPlus_switchPlusRightText);
        rightLabel = rightText != null ? rightText.toString() : null;
        CharSequence centerText = typedArray.getText(R.styleable.SwitchViewPlus_switchPlusCenterText);
        centerLabel = centerText != null ? centerText.toString() : null;

        leftImageRes = typedArray.getResourceId(R.styleable.SwitchViewPlus_switchPlusLeftImage, 0);
        rightImageRes = typedArray.getResourceId(R.styleable.SwitchViewPlus_switchPlusRightImage, 0);
        centerImageRes = typedArray.getResourceId(R.styleable.SwitchViewPlus_switchPlusCenterImage, 0);
        defaultPosition = typedArray.getInt(R.styleable.SwitchViewPlus_switchPlusDefaultPosition, 1);
        typedArray.recycle();

        // With attachToRoot true, inflate adds the layout's views as children of this view and
        // returns this view, so rootView is this object itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_switch_pluse, this, true);

        ViewHelper.setupViews(context, rootView, null);

        imgLeft = rootView.findViewById(R.id.imgLeft);
        imgRight = rootView.findViewById(R.id.imgRight);
        imgCenter = rootView.findViewById(R.id.imgCenter);

        tvRight = rootView.findViewById(R.id.tvRight);
        tvLeft = rootView.findViewById(R.id.tvLeft);
        tvCenter = rootView.findViewById(R.id.tvCenter);
        tvSelected = rootView.findViewById(R.id.tvSelected);
        llRight = rootView.findViewById(R.id.llRight);
        llLeft = rootView.findViewById(R.id.llLeft);
        llCenter = rootView.findViewById(R.id.llCenter);

        if (rightLabel != null)
            tvRight.setText(rightLabel);

        if (leftLabel != null)
            tvLeft.setText(leftLabel);
        if (centerLabel != null)
            tvCenter.setText(centerLabel);

        if (rightImageRes != 0)
            imgRight.setImageResource(rightImageRes);
        else
            imgRight.setVisibility(GONE);

        if (leftImageRes != 0)
            imgLeft.setImageResource(leftImageRes);
        else
            imgLeft.setVisibility(GONE);
        if (centerImageRes != 0)
            imgCenter.setImageResource(centerImageRes);
        else
            imgCenter.setVisibility(GONE);


        // clickListener is a field initializer, which Java runs before this constructor body, so
        // it is already non-null here.
        llLeft.setOnClickListener(clickListener);
        llRight.setOnClickListener(clickListener);
        llCenter.setOnClickListener(clickListener);
        // listener is still null here, so this first selection notifies nobody; getWidth() is 0
        // during construction, so a center or right target works out to offset 0.
        if (defaultPosition == -1)
            selectLeft();
        else if (defaultPosition == 0)
            selectCenter();
        else
            selectRight();


        // Sets the resting offset to getWidth()/3*2, which is 0 at this point, then starts a 10 ms
        // fill-after slide to that same spot, replacing the animation the select call above just
        // started.
        tvSelected.setPivotX(getWidth() / 3 * 2);
        Animation selectAnim = new TranslateAnimation(
                tvSelected.getPivotX(), getWidth() / 3 * 2, 0, 0);
        selectAnim.setDuration(10);
        selectAnim.setFillAfter(true);
        tvSelected.startAnimation(selectAnim);

    }

    public SwitchListener listener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked container's id; any other id does nothing.
            switch (v.getId()) {
                case R.id.llCenter:
                    selectCenter();
                    break;
                case R.id.llLeft:
                    selectLeft();
                    break;
                case R.id.llRight:
                    selectRight();
                    break;
            }
        }
    };

    public void selectCenter() {
        position = 0;
        // Slides from the last settled offset to a third of the width in integer pixels; a width
        // of 300 or 301 both give 100.
        Animation selectAnim = new TranslateAnimation(
                tvSelected.getPivotX(), getWidth() / 3, 0, 0);
        selectAnim.setDuration(400);
        selectAnim.setFillAfter(true);
        selectAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Only icons that have a resource are hidden; INVISIBLE keeps their space, while
                // icons without a resource stay GONE.
                if (rightImageRes != 0)
                    imgRight.setVisibility(INVISIBLE);
                if (leftImageRes != 0)
                    imgLeft.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fades the center icon in over 200 ms; it becomes VISIBLE only when it has a
                // resource, so without one it stays GONE and the fade shows nothing.
                imgCenter.setAlpha(0f);
                imgCenter.animate().alpha(1).setDuration(200).start();
                if (centerImageRes != 0)
                    imgCenter.setVisibility(VISIBLE);

                // The resting offset is stored only when the slide ends, so a selection started
                // mid-slide begins from the previous settled offset.
                tvSelected.setPivotX(getWidth() / 3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvSelected.startAnimation(selectAnim);
        // Notified at once, not after the slide; the label is null when no center text attribute
        // was given.
        if (listener != null)
            listener.onSwitch(centerLabel, 0);
    }

    public void selectLeft() {
        position = -1;
        Animation selectAnim = new TranslateAnimation(
                tvSelected.getPivotX(), 5, 0, 0);
        selectAnim.setDuration(400);
        selectAnim.setFillAfter(true);
        selectAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (rightImageRes != 0)
                    imgRight.setVisibility(INVISIBLE);
                if (centerImageRes != 0)
                    imgCenter.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgLeft.setAlpha(0f);
                imgLeft.animate().alpha(1).setDuration(200).start();
                if (leftImageRes != 0)
                    imgLeft.setVisibility(VISIBLE);

                // Stores 5 as the resting offset, so the next slide starts from the left segment.
                tvSelected.setPivotX(5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvSelected.startAnimation(selectAnim);
        if (listener != null)
            listener.onSwitch(leftLabel, -1);
    }

    public void selectRight() {
        position = 1;
        // Integer division runs before the multiply, so width 300 gives 100*2 = 200, and width 301
        // also gives 200.
        Animation selectAnim = new TranslateAnimation(
                tvSelected.getPivotX(), getWidth() / 3 * 2, 0, 0);
        selectAnim.setDuration(400);
        selectAnim.setFillAfter(true);
        selectAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (leftImageRes != 0)
                    imgLeft.setVisibility(INVISIBLE);
                if (centerImageRes != 0)
                    imgCenter.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgRight.setAlpha(0f);
                imgRight.animate().alpha(1).setDuration(200).start();
                // As in the other segments, the icon is shown only when it has a resource.
                if (rightImageRes != 0)
                    imgRight.setVisibility(VISIBLE);

                tvSelected.setPivotX(getWidth() / 3 * 2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvSelected.startAnimation(selectAnim);
        // Right is also the fallback for any unknown position in the callers, so this callback
        // reports 1 in those cases.
        if (listener != null)
            listener.onSwitch(rightLabel, 1);
    }

    /**
     * @return - The selected position:
     * -1 for left, 0 for center, 1 for right  |-----[-1]-----[0]-----[1]-----|
     */
    public int getPosition() {
        return position;
    }

    /**
     * Like every re-application here, this runs a full 400 ms slide and calls the listener again
     * with the unchanged position if one is set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the current position once attached, when a real width is known.
        if (position == -1)
            selectLeft();
        else if (position == 0)
            selectCenter();
        else
            selectRight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A draw pass at a new width re-applies the current position, so the highlight follows the
        // width; other passes leave the slide and the listener alone.
        if (getWidth() == placedWidth) return;
        // placedWidth is shared with onLayout, so whichever of the two first sees a new width
        // re-applies the position and the other returns early. For example, a first pass at width
        // 300 with position 1 moves placedWidth from 0 to 300 and slides to 200.
        placedWidth = getWidth();
        if (position == -1)
            selectLeft();
        else if (position == 0)
            selectCenter();
        else
            selectRight();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout pass does the same as a draw pass.
        if (getWidth() == placedWidth) return;
        // A zero width matches the initial placedWidth and returns early above, so nothing is
        // re-applied until the view has a real width.
        placedWidth = getWidth();
        if (position == -1)
            selectLeft();
        else if (position == 0)
            selectCenter();
        else
            selectRight();
    }


    /**
     * Sets the listener notified when the selection changes.
     */
    public void setChangListener(SwitchListener listener) {
        // Replaces any earlier listener; passing null stops notifications, because every select
        // method checks for null first.
        this.listener = listener;
    }

    /**
     * Callback for selection changes, also fired when a re-application repeats the current
     * position.
     */
    public interface SwitchListener {

        /**
         * @param label    - The inner text of the given selection
         * @param position - The position of the given selection: -1 left, 0 center, 1 right.
         */
        void onSwitch(String label, int position);

    }
}
