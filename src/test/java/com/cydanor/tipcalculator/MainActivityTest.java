/*
 * Exercises the tip calculator screen under Robolectric, driving its amount field, seek bar and
 * percentage buttons and reading back the labels, tip text and toasts they produce. Each test
 * starts from an activity built and resumed in the field initializers, so no test sees another's
 * input. Typing an amount enables the seek bar and changes the label, and picking a percentage by
 * seek bar or button fills the tip text. The tip details list holds all six preset percentages at
 * once.
 */
package com.cydanor.tipcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the views read below already
     * exist.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final EditText amountField = activity.findViewById(R.id.editTextNumberDecimal);
    private final SeekBar seekBar = activity.findViewById(R.id.seekBar);

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOpens() {
        for (int id : new int[] {R.id.textViewAmountLabel, R.id.textViewTip, R.id.textViewTipDetails,
                R.id.button5, R.id.button10, R.id.button15, R.id.button18, R.id.button20, R.id.button25}) {
            assertNotNull(activity.findViewById(id));
        }
        assertEquals("Enter Amount", text(R.id.textViewAmountLabel));
        assertFalse(seekBar.isEnabled());
        // The amount field must hold focus as soon as the screen opens.
        assertTrue(amountField.isFocused());
    }

    @Test
    public void typingAnAmount() {
        amountField.setText("12.35");
        assertEquals("Amount", text(R.id.textViewAmountLabel));
        assertTrue(seekBar.isEnabled());
        // An empty string, a lone dot and a zero amount all count as no amount.
        for (String none : new String[] {"", ".", "0.00"}) {
            amountField.setText(none);
            assertEquals("Enter Amount", text(R.id.textViewAmountLabel));
            assertFalse(seekBar.isEnabled());
        }
    }

    @Test
    public void pickingAPercentageOnTheSeekBar() {
        amountField.setText("12.35");
        seekBar.setProgress(15);
        // 12.35 × 15% is 1.8525, shown as 1.85 with two decimals.
        assertEquals("15% tip is 1.85", text(R.id.textViewTip));
    }

    @Test
    public void percentageButtons() {
        amountField.setText("0.00");
        activity.findViewById(R.id.button15).performClick();
        // With no amount, a button shows a toast instead of a tip.
        assertEquals("Enter Amount First", ShadowToast.getTextOfLatestToast());

        amountField.setText("40");
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the check after the loop proves that a button click
        // hides it.
        keyboard.showSoftInput(amountField, 0);
        int[] buttons = {R.id.button5, R.id.button10, R.id.button15, R.id.button18, R.id.button20, R.id.button25};
        String[] tips = {"5% tip is 2.00", "10% tip is 4.00", "15% tip is 6.00", "18% tip is 7.20", "20% tip is 8.00", "25% tip is 10.00"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(tips[i], text(R.id.textViewTip));
            // The number before "%" must match the seek bar, so "18% tip is 7.20" needs progress
            // 18.
            assertEquals(Integer.parseInt(tips[i].split("%")[0]), seekBar.getProgress());
        }
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        activity.finish();
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        reopened.findViewById(R.id.button15).performClick();
        // In a new activity with no amount entered, the tip text stays at its prompt after a
        // click.
        assertEquals("Select tip percentage.", ((TextView) reopened.findViewById(R.id.textViewTip)).getText().toString());
    }

    @Test
    public void tipDetails() {
        amountField.setText("12.35");
        // For 12.35, 5% is 0.6175, shown as 0.62, and 25% is 3.0875, shown as 3.09.
        assertEquals("5% tip is 0.62\n10% tip is 1.24\n15% tip is 1.85\n18% tip is 2.22\n20% tip is 2.47\n25% tip is 3.09",
                text(R.id.textViewTipDetails));
    }
}
