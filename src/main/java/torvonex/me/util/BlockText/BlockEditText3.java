/*
 * Builds a code-entry row from four EditText fields that step focus among themselves as the user
 * types or deletes. Each field gets a SelectionWatcher and a BackspaceKeyListener, and both reach
 * all four fields through the outer instance. Text appearing in a field moves focus forward, and a
 * field becoming empty moves it back. A delete key press clears the current field and steps back
 * one field. The selected flag marks the active field. getText joins the four contents in order.
 */
package torvonex.me.util.BlockText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import app.core.util.DeviceUtils;

import torvonex.me.R;

public class BlockEditText3 extends LinearLayout {
    /**
     * Both inner listener classes read and write these four fields, and the order et1 to et4
     * defines which field counts as next and previous.
     */
    public EditText editText1, editText2, editText3, editText4;
    public View rootView;
    public Context context;

    public BlockEditText3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        // The theme is set on the passed context before inflating, so the layout picks up the
        // matching styles. MODE_NIGHT_YES selects darkTheme, and any other value selects AppTheme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            context.setTheme(R.style.darkTheme);
        }
        else {
            context.setTheme(R.style.AppTheme);
        }

        // A device type of 0 or 1 inflates view_block_text, and any other value inflates
        // view_block_text_tab. Both layouts need the ids et1 to et4, because findViewById returns
        // null for a missing id and the listener setup below would then throw a
        // NullPointerException.
        if (DeviceUtils.getDeviceType(this.context) == 0 || DeviceUtils.getDeviceType(this.context) == 1) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_block_text, this, true);
        }
        else {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.view_block_text_tab, this, true);
        }


        editText1 = rootView.findViewById(R.id.et1);
        editText2 = rootView.findViewById(R.id.et2);
        editText3 = rootView.findViewById(R.id.et3);
        editText4 = rootView.findViewById(R.id.et4);

        // Each watcher and key listener holds its own field, so the shared handlers can tell which
        // field fired.
        this.editText1.addTextChangedListener(new SelectionWatcher(this.editText1));
        this.editText1.setOnKeyListener(new BackspaceKeyListener(this.editText1));

        this.editText2.addTextChangedListener(new SelectionWatcher(this.editText2));
        this.editText2.setOnKeyListener(new BackspaceKeyListener(this.editText2));

        this.editText3.addTextChangedListener(new SelectionWatcher(this.editText3));
        this.editText3.setOnKeyListener(new BackspaceKeyListener(this.editText3));

        this.editText4.addTextChangedListener(new SelectionWatcher(this.editText4));
        this.editText4.setOnKeyListener(new BackspaceKeyListener(this.editText4));

        this.editText1.requestFocus();

    }

    /**
     * Runs on every text change of its field. It first marks only that field as selected, then
     * moves focus based on whether the field now holds text or is empty.
     */
    public class SelectionWatcher implements TextWatcher {
        public EditText editText;

        public SelectionWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flags are reset before marking, but the branches below also mark the field that
            // receives focus, so two fields can be selected together, for example et1 and et2 just
            // after typing into et1.
            editText1.setSelected(false);
            editText2.setSelected(false);
            editText3.setSelected(false);
            editText4.setSelected(false);

            this.editText.setSelected(true);
            // Example: typing a character into et1 makes s non-empty, so focus moves to et2.
            // Deleting that character later from et2 makes s empty, so focus returns to et1. There
            // is no case for et4 here, so a filled last field keeps focus.
            if(!s.toString().isEmpty()){
                switch (this.editText.getId()){
                    case R.id.et1:
                        editText1.clearFocus();
                        editText2.setSelected(true);
                        editText2.requestFocus();
                        editText2.setCursorVisible(true);

                        break;
                    case R.id.et2:
                        editText2.clearFocus();
                        editText3.setSelected(true);
                        editText3.requestFocus();
                        editText3.setCursorVisible(true);

                        break;
                    case R.id.et3:
                        editText3.clearFocus();
                        editText4.setSelected(true);
                        editText4.requestFocus();
                        editText4.setCursorVisible(true);

                        break;
                    default:
                        break;
                }
            }
            else {
                // There is no case for et1 here, so emptying the first field leaves focus where it
                // is.
                switch (this.editText.getId()){
                    case R.id.et2:
                        editText2.clearFocus();
                        editText1.setSelected(true);
                        editText1.requestFocus();
                        editText1.setCursorVisible(true);
                        break;
                    case R.id.et3:
                        editText3.clearFocus();
                        editText2.setSelected(true);
                        editText2.requestFocus();
                        editText2.setCursorVisible(true);
                        break;
                    case R.id.et4:
                        editText4.clearFocus();
                        editText3.setSelected(true);
                        editText3.requestFocus();
                        editText3.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles the delete key on each field. It clears the field and moves focus back one step, so
     * backspace works even on a field that is already empty, where no text change would fire.
     */
    public class BackspaceKeyListener implements OnKeyListener {
        public EditText editText;

        public BackspaceKeyListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The selection reset runs for every key event on the field, including key-up events
            // and keys other than delete.
            editText1.setSelected(false);
            editText2.setSelected(false);
            editText3.setSelected(false);
            editText4.setSelected(false);

            this.editText.setSelected(true);
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                switch (v.getId()){
                    case R.id.et1:
                        // Only the first field is cleared here, because it has no earlier field to
                        // step back to.
                        editText1.setText("");
                        break;
                    case R.id.et2:
                        // setText also fires this field's SelectionWatcher with empty text. The
                        // explicit focus steps below make sure the move back to et1 happens even
                        // when et2 was already empty.
                        editText2.setText("");
                        editText2.clearFocus();
                        editText1.setSelected(true);
                        editText1.requestFocus();
                        editText1.setCursorVisible(true);
                        break;
                    case R.id.et3:
                        editText3.setText("");
                        editText3.clearFocus();
                        editText2.setSelected(true);
                        editText2.requestFocus();
                        editText2.setCursorVisible(true);
                        break;
                    case R.id.et4:
                        editText4.setText("");
                        editText4.clearFocus();
                        editText3.setSelected(true);
                        editText3.requestFocus();
                        editText3.setCursorVisible(true);
                        break;
                    default:
                        break;
                }

                // Returning true consumes the delete key-down event, so the EditText's own delete
                // handling does not also run. Every other event returns false and goes through the
                // normal key handling.
                return true;
            }
            return false;
        }
    }
    /**
     * Empty fields add nothing to the result, so the position of a gap is lost. For example, "4",
     * "2", "" and "7" give "427".
     */
    public String getText(){
        return editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString();
    }
}
