/*
 * Shows a read-only summary of the answers left by the call question screen, then lets the user go
 * back or continue to the picture confirmation screen. onCreate styles the title, wires the back
 * and next buttons to onClick, and fills the summary once through setText. setText reads static
 * answer fields held by CallQuestionAndAnswerActivity, so the text reflects whatever those fields
 * contain when this activity is created. A window-insets listener pads the root layout so content
 * stays clear of the system bars.
 */
package jp.com.melravel.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * One listener serves both buttons; onClick tells them apart by comparing the clicked view's
 * reference with the stored fields.
 */
public class CallAnswerCheckActivity extends PremierActivity implements
        View.OnClickListener {

    private ImageButton buttonBack;
    private ImageButton buttonNext;
    private TextView textViewAnswer;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_answer_check);

        TextView labelTitle = (TextView) findViewById(R.id.TitleLabel);
        labelTitle.setText(R.string.title_call_answer_check);
        // The font is loaded from the app's assets on every creation, so that file must be present
        // in the assets folder.
        labelTitle.setTypeface(Typeface.createFromAsset(getAssets(),
                "NotoSansCJKjp-Regular.otf"));
        labelTitle.setIncludeFontPadding(false);
        // With a multiplier of 0.0f, each line's height becomes only the added amount, 1.2 times
        // the text size; for example, a 40px text size gives 48px lines.
        labelTitle.setLineSpacing(labelTitle.getTextSize() * 1.2f, 0.0f);

        buttonBack = new ImageButton(this);
        buttonNext = new ImageButton(this);

        // These fields must hold the views from the layout, because onClick compares the clicked
        // view against them by reference.
        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonNext = (ImageButton) findViewById(R.id.buttonNext);

        buttonBack.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        // Forces the next button to show whatever visibility the layout gives it.
        buttonNext.setVisibility(View.VISIBLE);

        textViewAnswer = (TextView) findViewById(R.id.textView1);
        // Must run after textViewAnswer is assigned, because setText writes into that view.
        setText();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_main);
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view,
                            WindowInsetsCompat windowInsets) {
                        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Replaces any padding the layout set on the root with the system bar
                        // sizes. For example, a 24px status bar and a 48px navigation bar give a
                        // top of 24 and a bottom of 48.
                        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                        // Returning the insets unconsumed lets child views still receive them.
                        return windowInsets;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == buttonBack) {
            // Closing this activity reveals the screen beneath it in the back stack.
            finish();
        } else if (v == buttonNext) {
            // This activity is not finished here, so pressing back on the confirmation screen
            // returns to this summary.
            Intent intent = new Intent(this, CallPictureConfirmActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds one block for each of the sixteen question slots, in fixed order from QA01 to QA16. A
     * slot is skipped only when its answer is null, so an empty-string answer still shows its
     * question. Each block is the question, a blank line, the answer, and then two blank lines.
     * For example, if only answer02 is "Yes", the text is question two, "\n\n", "Yes", "\n\n\n".
     */
    private void setText() {
        StringBuffer buf = new StringBuffer();
        // Each question's text comes from the matching Constants entry; the answer comes from the
        // same-numbered static field.
        if (CallQuestionAndAnswerActivity.answer01 != null) {
            buf.append(Constants.QA01.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer01);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer02 != null) {
            buf.append(Constants.QA02.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer02);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer03 != null) {
            buf.append(Constants.QA03.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer03);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer04 != null) {
            buf.append(Constants.QA04.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer04);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer05 != null) {
            buf.append(Constants.QA05.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer05);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer06 != null) {
            buf.append(Constants.QA06.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer06);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer07 != null) {
            buf.append(Constants.QA07.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer07);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer08 != null) {
            buf.append(Constants.QA08.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer08);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer09 != null) {
            buf.append(Constants.QA09.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer09);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer10 != null) {
            buf.append(Constants.QA10.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer10);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer11 != null) {
            buf.append(Constants.QA11.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer11);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer12 != null) {
            buf.append(Constants.QA12.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer12);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer13 != null) {
            buf.append(Constants.QA13.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer13);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer14 != null) {
            buf.append(Constants.QA14.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer14);
            buf.append("\n\n\n");
        }
        if (CallQuestionAndAnswerActivity.answer15 != null) {
            buf.append(Constants.QA15.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer15);
            buf.append("\n\n\n");
        }
        // The last slot keeps its trailing newlines too, so the text ends with three line breaks
        // whenever any answer is present.
        if (CallQuestionAndAnswerActivity.answer16 != null) {
            buf.append(Constants.QA16.QUESTION.getText());
            buf.append("\n\n");
            buf.append(CallQuestionAndAnswerActivity.answer16);
            buf.append("\n\n\n");
        }
        // When every answer is null, the buffer is empty and the view shows no text.
        textViewAnswer.setText(buf);
    }
}
