/*
 * Free-text entry screen. Back closes it, and Next copies the typed text into the public static
 * inputText and opens CallPictureConfirmActivity, leaving this screen on the back stack. Padding
 * for the system bars is applied to the root layout as the insets arrive.
 */
package jp.com.melravel.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.com.melravel.android.widget.PremierActivity;

public class CallStatusTextInputActivity extends PremierActivity implements View.OnClickListener {
    private EditText editText = null;

    private ImageButton buttonBack = null;
    private ImageButton buttonNext = null;

    /**
     * Null until Next is first pressed, then overwritten on every press, holding an empty string
     * if the field is empty. Being static, the value stays after this screen closes and can be
     * read by other classes.
     */
    public static String inputText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ビューを設定
        setContentView(R.layout.activity_call_sutatus_text_input);

        // アクションバー（タイトルエリア）のテキストを設定、フォント変更、表示位置変更
        TextView labelTitle = (TextView)findViewById(R.id.TitleLabel);
        labelTitle.setText(R.string.title_call_text_input);
        Typeface typeFontJp = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        labelTitle.setTypeface(typeFontJp);
        labelTitle.setIncludeFontPadding(false); // パディング除去
        // A zero multiplier makes the line height 1.2 times the text size, moving the title text
        // within its bar.
        labelTitle.setLineSpacing(labelTitle.getTextSize() * 1.2f, 0.0f); // TextViewの文字の位置変更

        // ボタンをJavaリソースに対応づける↓
        buttonBack   = new ImageButton(this);
        buttonNext   = new ImageButton(this);
        buttonBack   = (ImageButton) findViewById(R.id.buttonBack);
        buttonNext   = (ImageButton) findViewById(R.id.buttonNext);
        //ボタンをリスナに登録する↓
        buttonBack.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        // Next is forced visible because it is the only way to save the text and move on.
        buttonNext.setVisibility(ImageButton.VISIBLE);

        //テキスト入力欄をJavaリソースに対応付ける↓
        editText = new EditText(this);
        editText = (EditText)findViewById(R.id.editText);

        // システムバーの領域分パディングを設定
        ViewCompat.setOnApplyWindowInsetsListener(
                (LinearLayout) findViewById(R.id.ll_main),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // insets を使用してパディングを設定
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Pads the root by the system bar sizes and returns the insets unconsumed
                        // so children still receive them.
                        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                        return insets;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == buttonBack) {
            finish();
            return;
        }
        if (v == buttonNext) {
            //テキストを保存する静的メンバにいれる
            inputText = editText.getText().toString();
            Intent intent = new Intent(this, CallPictureConfirmActivity.class);
            startActivity(intent);

            return;
        }
    }
}
