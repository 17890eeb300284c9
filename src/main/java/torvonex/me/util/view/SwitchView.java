/*
 * Implements a two-option switch with a sliding selected label. The constructor reads left and
 * right text, icons, background and initial side from XML attributes, then inflates a layout based
 * on device type and wires the views. It then slides to the initial side. Clicks on either side
 * container call slideToLeft or slideToRight, and a SwitchTouchListener is attached to the
 * selected label. Each slide sets checked, starts the label animation, hides the icon on the side
 * being left and fades in the arriving side's icon when the animation ends, then notifies the
 * listener with that side's text.
 */
package torvonex.me.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import helper.design.views.ViewHelper;

import app.core.util.DeviceUtils;
import app.core.util.listener.SwitchTouchListener;

import torvonex.me.R;

public class SwitchView extends LinearLayout {

    public String leftText, rightText;
    public int leftIconRes;
    public int rightIconRes;
    public int backgroundRes;
    /**
     * The default is 0 when the attribute is absent. 0 starts on the left, and any other value
     * starts on the right.
     */
    public int initialState;
    public float slideProgress;
    public ConstraintLayout container;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView leftLabel;
    public TextView rightLabel;
    public TextView selectedLabel;
    public LinearLayout rightContainer;
    public LinearLayout leftContainer;
    public OnSwitchListener listener;
    public View rootView;
    public Context context;

    /**
     * false means the left side and true means the right side. It is set at the very start of each
     * slide, before the animation finishes.
     */
    public boolean checked;

    public SwitchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        leftIconRes = rightIconRes = 0;
        TypedArray styledAttributes = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchView, 0, 0);
        CharSequence leftAttr = styledAttributes.getText(R.styleable.SwitchView_switchLeftText);
        // getText returns null for a missing attribute. The label then keeps the text from the
        // layout, and the slide methods report null as the text for that side.
        leftText = leftAttr != null ? leftAttr.toString() : null;
        CharSequence rightAttr = styledAttributes.getText(R.styleable.SwitchView_switchRightText);
        rightText = rightAttr != null ? rightAttr.toString() : null;
        leftIconRes = styledAttributes.getResourceId(R.styleable.SwitchView_switchLeftIcon, 0);
        rightIconRes = styledAttributes.getResourceId(R.styleable.SwitchView_switchRightIcon, 0);
        backgroundRes = styledAttributes.getResourceId(R.styleable.SwitchView_switchBackground, 0);

        // Without this attribute, initialState keeps its field default of 0, which means the left
        // side.
        if(styledAttributes.hasValue(R.styleable.SwitchView_switchInitialState)){
            initialState = styledAttributes.getInt(R.styleable.SwitchView_switchInitialState, 0);
        }
        // All attribute reads happen above this line, because the TypedArray must not be used
        // after recycle.
        styledAttributes.recycle();

        if (DeviceUtils.getDeviceType(this.context) == 0 || DeviceUtils.getDeviceType(this.context) == 1) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_switch, this, true);
        }
        else {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_switch_tab, this, true);
        }

        ViewHelper.setupViews(this.context, rootView, null);

        leftIcon=rootView.findViewById(R.id.imgLeft);
        rightIcon=rootView.findViewById(R.id.imgRight);
        rightLabel=rootView.findViewById(R.id.tvRight);
        leftLabel=rootView.findViewById(R.id.tvLeft);
        selectedLabel=rootView.findViewById(R.id.tvSelected);
        rightContainer=rootView.findViewById(R.id.llRight);
        leftContainer=rootView.findViewById(R.id.llLeft);
        container=rootView.findViewById(R.id.clParent);

        //set label
        if(rightText!=null){
            rightLabel.setText(rightText);
        }
        if(leftText!=null){
            leftLabel.setText(leftText);
        }
        //set icon

        if(rightIconRes!=0){
            rightIcon.setImageResource(rightIconRes);
        }
        else{
            rightIcon.setVisibility(View.GONE);
        }

        if(leftIconRes!=0){
            leftIcon.setImageResource(leftIconRes);
        }
        else{
            leftIcon.setVisibility(View.GONE);
        }
        //set background
        if(backgroundRes!=0){
            container.setBackgroundResource(backgroundRes);
        }

        // Both containers share one listener, which picks the side by view id.
        leftContainer.setOnClickListener(clickListener);
        rightContainer.setOnClickListener(clickListener);



        // No listener can be registered yet at this point, so the initial slide never calls
        // onSwitch.
        if(initialState==0){
            slideToLeft();
        }
        else{
            slideToRight();
        }

        selectedLabel.setOnTouchListener(new SwitchTouchListener(this));


    }

    /**
     * The listener only receives slides that happen after this call.
     */
    public void setChangListener(OnSwitchListener listener) {
        this.listener = listener;

    }

    public interface OnSwitchListener{
        void onSwitch(String text, boolean checked);
    }


    /**
     * Each call restarts the animation and notifies the listener, even when the switch is already
     * on the left. So repeated clicks on the left container send onSwitch(leftText, false) again
     * each time.
     */
    public void slideToLeft(){
        this.checked = false;
        Animation animationSlideInLeft = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
        animationSlideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if(leftIconRes!=0){
                    // The icon is set fully transparent and then animated to opaque over 200 ms,
                    // so it fades in after the label arrives.
                    leftIcon.setAlpha(0);
                    leftIcon.animate().alpha(1).setDuration(200).start();
                    leftIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if(rightIconRes!=0){
                    // INVISIBLE keeps the icon's space in the layout while the label moves across.
                    rightIcon.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectedLabel.startAnimation(animationSlideInLeft);



        // startAnimation returns at once, so the listener is called before the slide finishes.
        if(listener!=null){
            listener.onSwitch(leftText, false);
        }
    }

    public void slideToRight() {
        this.checked = true;
        Animation animationSlideInRight = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
        animationSlideInRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (rightIconRes != 0) {
                    rightIcon.setAlpha(0);
                    rightIcon.animate().alpha(1).setDuration(200).start();
                    rightIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if(leftIconRes!=0){
                    leftIcon.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectedLabel.startAnimation(animationSlideInRight);
        if(listener!=null){
            listener.onSwitch(rightText, true);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor attaches it. A click on any view id other than llLeft or llRight does
     * nothing.
     */
    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.llLeft:
                    slideToLeft();
                    break;
                case R.id.llRight:
                    slideToRight();
                    break;
            }
        }
    };

}
