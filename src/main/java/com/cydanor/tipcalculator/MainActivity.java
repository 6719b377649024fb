/*
 * Runs a single-screen tip calculator. The amount field's watcher parses the text into amount,
 * enables or disables the seek bar and redraws the per-percentage table. The seek bar and six
 * preset buttons set tipValue as a whole-number percent, and updateTipValue then redraws the main
 * tip line. Every figure is computed by tipLine from the two shared BigDecimal fields, so amount
 * must be updated before either display is refreshed.
 */
package com.cydanor.tipcalculator;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Held by this activity instance, so a reopened screen starts with no tip and no amount.
     */
    private BigDecimal tipValue = BigDecimal.ZERO;
    private BigDecimal amount = BigDecimal.ZERO;
    private static final BigDecimal HUNDRED = new BigDecimal("100");
    private TextView amountLabel;
    private EditText amountTextField;
    private TextView tipText;
    private TextView tipDetails;
    private SeekBar tipSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        amountTextField = findViewById(R.id.editTextNumberDecimal);

        tipText = findViewById(R.id.textViewTip);

        // The watcher reads amountLabel and tipSeekBar, which are looked up further down in
        // onCreate, so both must be assigned before any text change reaches it.
        amountTextField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String amountText = s.toString();
                // An empty field counts as zero, and text that BigDecimal cannot parse, such as a
                // lone ".", also falls back to zero, so amount is never left holding a stale
                // value.
                if (amountText == null || "".equals(amountText)) {
                    amountText = "0";
                }
                try {
                    amount = new BigDecimal(amountText);
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }


                // compareTo ignores scale, so "0", "0.0" and "0.00" all count as no amount. The
                // seek bar stays disabled until a nonzero amount exists.
                if (BigDecimal.ZERO.compareTo(amount) == 0) {
                    amountLabel.setText("Enter Amount");
                    tipSeekBar.setEnabled(false);
                } else {
                    amountLabel.setText("Amount");
                    tipSeekBar.setEnabled(true);
                    updateTipDetails();
                }

                // Runs on every edit so that a tip already chosen is recomputed against the new
                // amount.
                updateTipValue();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });


        amountLabel = findViewById(R.id.textViewAmountLabel);
        tipDetails = findViewById(R.id.textViewTipDetails);

        tipSeekBar = findViewById(R.id.seekBar);
        // Starts disabled because amount begins at zero and nothing has been typed yet.
        tipSeekBar.setEnabled(false);
        tipSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is taken directly as a whole percent, so progress 0 means no tip has
                // been selected.
                tipValue = new BigDecimal(progress);
                updateTipValue();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        Button fiveButton = findViewById(R.id.button5);
        fiveButton.setOnClickListener(this);

        Button tenButton = findViewById(R.id.button10);
        tenButton.setOnClickListener(this);

        Button fifteenButton = findViewById(R.id.button15);
        fifteenButton.setOnClickListener(this);

        Button eighteenButton = findViewById(R.id.button18);
        eighteenButton.setOnClickListener(this);

        Button twentyButton = findViewById(R.id.button20);
        twentyButton.setOnClickListener(this);

        Button twentyFiveButton = findViewById(R.id.button25);
        twentyFiveButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (amountTextField.getText().toString() == null || amountTextField.getText().toString().equals("")) {
            amountTextField.requestFocus();
        }
    }

    public void updateTipValue() {

        // tipValue is always built from an int and so has scale 0, which lets equals detect zero
        // here.
        if (BigDecimal.ZERO.equals(tipValue)) {
            tipText.setText("Select tip percentage.");
            tipText.setTypeface(null, Typeface.NORMAL);
            tipText.setTextSize(16);

        } else {
            tipText.setTextSize(28);
            tipText.setText(tipLine(tipValue));
            tipText.setTypeface(null, Typeface.BOLD);
        }

    }

    /**
     * The percent is divided by 100 and multiplied by amount, then rounded half-up to two
     * decimals. For example, an amount of 42.50 at 15 gives 0.15 × 42.50 = 6.3750, which rounds to
     * 6.38 and yields "15% tip is 6.38".
     */
    private String tipLine(BigDecimal tipValue) {
        BigDecimal tipAmount = amount.multiply(tipValue.divide(HUNDRED)).setScale(2, RoundingMode.HALF_UP);

        String percentage = tipValue.toPlainString() + "%";
        return percentage + " tip is " + tipAmount.toPlainString();
    }

    private void updateTipDetails() {
        StringBuilder details = new StringBuilder();
        // Builds one line per preset percentage. Calling trim drops the trailing newline left
        // after the last line.
        for (int percentage : new int[] {5, 10, 15, 18, 20, 25}) {
            details.append(tipLine(new BigDecimal(percentage))).append("\n");
        }
        tipDetails.setText(details.toString().trim());
    }

    public void onClick(View v) {

        // With no amount, a button press only shows a toast, and both tipValue and the seek bar
        // stay unchanged.
        if (BigDecimal.ZERO.compareTo(amount) == 0) {
            Toast.makeText(getApplicationContext(), "Enter Amount First", Toast.LENGTH_SHORT).show();

        } else {

            switch (v.getId()) {

                case R.id.button5:
                    tipValue = new BigDecimal(5);
                    // Moving the bar keeps it in step with the chosen button. If the progress
                    // changes, the bar's listener fires and assigns the same tipValue again.
                    tipSeekBar.setProgress(5);
                    break;

                case R.id.button10:
                    tipValue = new BigDecimal(10);
                    tipSeekBar.setProgress(10);
                    break;

                case R.id.button15:
                    tipValue = new BigDecimal(15);
                    tipSeekBar.setProgress(15);
                    break;

                case R.id.button18:
                    tipValue = new BigDecimal(18);
                    tipSeekBar.setProgress(18);
                    break;

                case R.id.button20:
                    tipValue = new BigDecimal(20);
                    tipSeekBar.setProgress(20);
                    break;

                case R.id.button25:
                    tipValue = new BigDecimal(25);
                    tipSeekBar.setProgress(25);
                    break;
            }

            // Closes the keyboard once a preset is chosen, so the result is not hidden behind it.
            hideSoftKeyboard(this, v);
            updateTipValue();
        }
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        // Uses the token of the window that holds the given view, and passes no extra flags.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getApplicationWindowToken(),
                0);
    }
}
