package torvonex.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws exampleString centred in the padded content area, then stretches exampleDrawable over that
 * same area on top of the text.
 */
public class MyView extends View {

    //============ Attributes =====================
    //color of our text
    public int exampleColor = Color.RED;
    //size of our text
    public float exampleDimension = 0;
    //the text to draw
    public String exampleString;
    //our icon
    public Drawable exampleDrawable;

    //============== Final values ===================================
    //the bottom values of the text
    public float textBottom;
    //the width of the text
    public float textWidth;
    //============ The text paint =======================================
    public TextPaint textPaint;


    public MyView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Load attributes from XML
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MyView, 0, 0);

        // The exampleString attribute must be set, because updateTextMetrics measures it at the
        // end of construction.
        exampleString = a.getString(
                R.styleable.MyView_exampleString);
        exampleColor = a.getColor(
                R.styleable.MyView_exampleColor,
                exampleColor);

        // getDimension returns pixels after unit conversion. The default of 0 gives a text size of
        // zero.
        exampleDimension = a.getDimension(
                R.styleable.MyView_exampleDimension,
                exampleDimension);

        //getting the icon
        if (a.hasValue(R.styleable.MyView_exampleDrawable)) {

            exampleDrawable = a.getDrawable(
                    R.styleable.MyView_exampleDrawable);
            // The callback lets the drawable ask this view to redraw.
            exampleDrawable.setCallback(this);
        }

        // Recycled after the last read, because the array must not be used once returned.
        a.recycle();
        //initializing the text paint
        textPaint = new TextPaint();
        //giving it flags
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //setting text alignment
        textPaint.setTextAlign(Paint.Align.LEFT);

        //update the text values (width etc)
        updateTextMetrics();
    }

    //This method updates our text values
    public final void updateTextMetrics() {
        //setting the text size
        textPaint.setTextSize(exampleDimension);
        //setting the text color
        textPaint.setColor(exampleColor);
        //get the width and the bottom of the text
        textWidth = textPaint.measureText(exampleString);
        // bottom is the font's extent below the baseline, used as the vertical centring offset.
        textBottom = textPaint.getFontMetrics().bottom;
        // redraw with the new values
        invalidate();
    }

    //getter for the text color
    public int getExampleColor() {
        return exampleColor;
    }

    //getter for the text size
    public float getExampleDimension() {
        return exampleDimension;
    }

    //getter for the icon
    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    //getter for the text
    public String getExampleString() {
        return exampleString;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // draw the text to the canvas
        // get the padding values (if they are available)
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        //the size of the content
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        //draw the text at the exact center of our canvas
        float textBaseX = paddingLeft + (contentWidth - textWidth) / 2.0f;
        // Example: padding 0, content height 100 and textBottom 10 give a baseline y of (100 + 10)
        // / 2 = 55.
        float textBaseY = paddingTop + (contentHeight + textBottom) / 2.0f;
        canvas.drawText(exampleString, textBaseX, textBaseY, textPaint);

        // draw icon
        if (exampleDrawable != null) {
            // The drawable is drawn after the text, so it covers the text wherever it is opaque.
            exampleDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            exampleDrawable.draw(canvas);
        }
    }

    /**
     * Binding method
     *
     * @param exampleColor int
     */
    public void setExampleColor(int exampleColor) {

        this.exampleColor = exampleColor;
        updateTextMetrics();
    }

    /**
     * Binding method
     *
     * @param exampleDimension float
     */
    public void setExampleDimension(float exampleDimension) {

        this.exampleDimension = exampleDimension;
        updateTextMetrics();
    }

    /**
     * Binding method
     *
     * @param exampleDrawable Drawable
     */
    public void setExampleDrawable(Drawable exampleDrawable) {

        // No metrics update is needed, since text width and bottom do not depend on the drawable.
        this.exampleDrawable = exampleDrawable;
        invalidate();
    }

    /**
     * Binding method
     *
     * @param exampleString String
     */
    public void setExampleString(String exampleString) {

        this.exampleString = exampleString;
        updateTextMetrics();
    }
}
