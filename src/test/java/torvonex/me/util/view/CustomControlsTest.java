/*
 * Builds the app's custom views directly inside a bare Robolectric activity, feeding them
 * attributes through the attrs helper. It checks how each view reads those attributes, reacts to
 * clicks, touches and keys, and reports changes to listeners that append to the shared reports
 * list. A last test runs Glide on a worker thread to decode an SVG file into a PictureDrawable.
 * Glide is torn down after each test so its singleton does not carry over.
 */
package torvonex.me.util.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import torvonex.me.MyView;
import torvonex.me.R;
import torvonex.me.activity.profile.view.DayAlarmView;
import torvonex.me.util.BlockText.BlockEditText3;

@RunWith(RobolectricTestRunner.class)
public class CustomControlsTest {
    Activity activity;
    /**
     * Listeners append label plus value, so the expected lists check both order and content; JUnit
     * makes a new list for each test instance.
     */
    List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Arguments come in pairs of an attribute id and its string value; an odd count fails with
        // an index error, and a wrong type fails with a ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return builder.build();
    }

    @Test
    public void myViewMeasuresItsTextFromAttributes() {
        MyView view = new MyView(activity, attrs(R.attr.exampleString, "AB", R.attr.exampleColor, "#ff0000", R.attr.exampleDimension, "20px"));
        assertEquals(20f, view.textPaint.getTextSize(), 0f);
        // The "#ff0000" attribute is read as opaque red, 0xffff0000.
        assertEquals(0xffff0000, view.textPaint.getColor());
        float width = view.textWidth;
        assertTrue(width > 0);
        // Clearing the flag first proves that setExampleString itself invalidates the view, after
        // measuring a longer text.
        shadowOf(view).clearWasInvalidated();
        view.setExampleString("ABCD");
        assertTrue(view.textWidth > width);
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void dayAlarmRowClickTogglesSelection() {
        DayAlarmView view = new DayAlarmView(activity, attrs(R.attr.dayAlarmSelected, "true", R.attr.dayAlarmText, "Mon"));
        assertEquals("Mon", view.textView.getText().toString());
        assertEquals(View.VISIBLE, view.selectedImage.getVisibility());
        // The view starts selected through its attribute. One click flips its flag and the text's
        // selected state, and hides the check image as INVISIBLE.
        view.rootView.performClick();
        assertFalse(view.selected);
        assertFalse(view.textView.isSelected());
        assertEquals(View.INVISIBLE, view.selectedImage.getVisibility());
    }

    @Test
    public void switchViewSlidesOnTapAndDrag() {
        SwitchView view = new SwitchView(activity, attrs(R.attr.switchLeftText, "Off", R.attr.switchRightText, "On"));
        view.setChangListener((text, checked) -> reports.add(text + checked));
        // Clicking the right side checks the switch and reports the right label with true.
        view.rightContainer.performClick();
        assertTrue(view.checked);
        // Measure and layout give the label real bounds so a touch can reach it. An UP at x=30, in
        // the left part of the 200px width, unchecks the switch and reports the left label with
        // false.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 48);
        view.selectedLabel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 10, 0));
        assertFalse(view.checked);
        assertEquals(Arrays.asList("Ontrue", "Offfalse"), reports);
    }

    @Test
    public void switchViewPlusReportsEachSegment() {
        // A default position of -1 starts on the left segment, the same -1 that a left click
        // reports; the center reports 0 and the right reports 1.
        SwitchViewPlus view = new SwitchViewPlus(activity, attrs(R.attr.switchPlusLeftText, "L", R.attr.switchPlusCenterText, "C",
                R.attr.switchPlusRightText, "R", R.attr.switchPlusDefaultPosition, "-1"));
        assertEquals(-1, view.getPosition());
        view.setChangListener((label, position) -> reports.add(label + position));
        view.llCenter.performClick();
        view.llRight.performClick();
        view.llLeft.performClick();
        assertEquals(Arrays.asList("C0", "R1", "L-1"), reports);

        // Clicking the already chosen right segment still reports it, and measuring, laying out
        // and drawing add one more R1, so listeners see repeats.
        view.llRight.performClick();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 48);
        view.draw(new Canvas(Bitmap.createBitmap(300, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(1, view.getPosition());
        assertEquals(Arrays.asList("C0", "R1", "L-1", "R1", "R1"), reports);
    }

    @Test
    public void blockEditTextMovesFocusAndJoinsBoxes() {
        BlockEditText3 view = new BlockEditText3(activity, null);
        // The view is attached so that focus can move between its boxes.
        activity.setContentView(view);
        // Typing one character moves focus on to the next box.
        view.editText1.setText("1");
        assertTrue(view.editText2.hasFocus());
        view.editText2.setText("2");
        view.editText3.setText("3");
        view.editText4.setText("4");
        // DEL in box 3 clears it and moves focus back to box 2; getText joins the boxes and skips
        // the empty one, giving "124".
        view.editText3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", view.editText3.getText().toString());
        assertTrue(view.editText2.hasFocus());
        assertEquals("124", view.getText());
    }

    @Test
    public void glideDecodesSvgThroughSvgModule() throws Exception {
        File file = new File(activity.getCacheDir(), "dot.svg");
        // This is an 8x6 SVG, and the decoded picture must keep its declared width of 8.
        Files.write(file.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='8' height='6'><circle cx='3' cy='3' r='3'/></svg>".getBytes());
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            // Glide's blocking get() refuses to run on the main thread, so the load runs on its
            // own thread and the test waits at most ten seconds.
            Drawable drawable = thread.submit(() -> Glide.with(activity.getApplicationContext())
                    .as(PictureDrawable.class).load(file).submit().get()).get(10, TimeUnit.SECONDS);
            assertEquals(8, ((PictureDrawable) drawable).getPicture().getWidth());
        } finally {
            thread.shutdown();
        }
    }
}
