/*
 * Shows one question from a numbered questionnaire and lists its answers, then chains screens:
 * tapping an answer stores that answer's text in a public static field and starts either a new
 * instance of this activity for another question or CallAnswerCheckActivity. The question number
 * arrives as the "QUESTION_NO" extra, defaulting to 1, and onCreate uses it to pick the matching
 * setAdapterAnswerNN method. That method fills the heading and the list from a Constants enum and
 * installs the click routing. Each answer opens a new screen without finishing the old one, so the
 * back stack mirrors the path taken. onStart clears the current question's answer whenever the
 * screen becomes visible again, so going back discards that choice.
 */
package jp.com.melravel.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.widget.PremierListActivity;

/**
 * List-based question screen. It relies on PremierListActivity providing getListView(), and on the
 * layout containing the list, the question TextView and the two image buttons.
 */
public class CallQuestionAndAnswerActivity extends PremierListActivity implements View.OnClickListener {
    private TextView textViewQuestion = null; //質問文
    /**
     * Each answerNN field holds the text of the row chosen for question NN, and null while that
     * question is unanswered. They are public static, so they outlive any single screen instance
     * and can be read by other classes after the questionnaire moves on.
     */
    public static String  answer01 = null;
    public static String  answer02 = null;
    public static String  answer03 = null;
    public static String  answer04 = null;
    public static String  answer05 = null;
    public static String  answer06 = null;
    public static String  answer07 = null;
    public static String  answer08 = null;
    public static String  answer09 = null;
    public static String  answer10 = null;
    public static String  answer11 = null;
    public static String  answer12 = null;
    public static String  answer13 = null;
    public static String  answer14 = null;
    public static String  answer15 = null;
    public static String  answer16 = null;

    /**
     * 全ての質問の回答を消去します。
     */
    static void clearAnswers() {
        // The chained assignments evaluate right to left, so every one of the sixteen answers ends
        // up null. The method is static, so the answers can be reset without an instance of this
        // screen.
        answer01 = answer02 = answer03 = answer04 = answer05 = answer06 = answer07 = answer08 = null;
        answer09 = answer10 = answer11 = answer12 = answer13 = answer14 = answer15 = answer16 = null;
    }

    private ImageButton buttonBack = null;
    private ImageButton buttonNext = null;

    /**
     * Set from the intent in both onCreate and onStart; each instance keeps the number it was
     * started with.
     */
    private int questionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ビューを設定
        setContentView(R.layout.activity_call_question_and_answer);

        // アクションバー（タイトルエリア）のテキストを設定、フォント変更、表示位置変更
        TextView labelTitle = (TextView)findViewById(R.id.TitleLabel);
        labelTitle.setText(R.string.title_call_question_and_answer);
        // Typeface.createFromAsset loads the font from the APK assets every time the screen is
        // created; a missing asset makes it throw at this point.
        Typeface typeFontJp = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        labelTitle.setTypeface(typeFontJp);
        labelTitle.setIncludeFontPadding(false); // パディング除去
        // With a multiplier of 0 the line height becomes just the added amount, 1.2 times the text
        // size (for example a 40 px text gives a 48 px line), which shifts the title vertically in
        // its bar.
        labelTitle.setLineSpacing(labelTitle.getTextSize() * 1.2f, 0.0f); // TextViewの文字の位置変更

        // ビューをJavaリソースに対応づける
        textViewQuestion = (TextView)findViewById(R.id.textView1);
        buttonBack   = new ImageButton(this);
        buttonNext   = new ImageButton(this);
        // From here on the fields refer to the layout's buttons, and onClick compares against
        // exactly these references.
        buttonBack   = (ImageButton) findViewById(R.id.buttonBack);
        buttonNext   = (ImageButton) findViewById(R.id.buttonNext);
        buttonBack.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        // The Next button is forced visible even though it does the same thing as Back here.
        buttonNext.setVisibility(ImageButton.VISIBLE);

        // アダプタ設定
        Intent intent = getIntent();

        //質問番号を取得
        questionNo = intent.getIntExtra("QUESTION_NO", 1);
        // Only the numbers listed below have a setup method. Any other value, for example 5, 7 or
        // 9, leaves the heading unset and the list without an adapter, so the screen shows no
        // answers.
        switch(questionNo){
            case 1:
                setAdapterAnswer01();
                break;
            case 2:
                setAdapterAnswer02();
                break;
            case 3:
                setAdapterAnswer03();
                break;
            case 4:
                setAdapterAnswer04();
                break;
            case 6:
                setAdapterAnswer06();
                break;
            case 8:
                setAdapterAnswer08();
                break;
            case 10:
                setAdapterAnswer10();
                break;
            case 11:
                setAdapterAnswer11();
                break;
            case 12:
                setAdapterAnswer12();
                break;
            case 13:
                setAdapterAnswer13();
                break;
            case 14:
                setAdapterAnswer14();
                break;
            case 15:
                setAdapterAnswer15();
                break;
            case 16:
                setAdapterAnswer16();
                break;
        }

        // システムバーの領域分パディングを設定
        ViewCompat.setOnApplyWindowInsetsListener(
                (LinearLayout) findViewById(R.id.ll_main),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // insets を使用してパディングを設定
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // Pads the root layout by the status and navigation bar sizes so its
                        // content is not drawn underneath them. The insets are returned
                        // unconsumed, so child views still receive them.
                        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                        return insets;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both buttons just finish this instance, which returns to the previous question screen.
        // That screen's onStart then clears its own answer.
        if (v == buttonBack) {
            finish();
            return;
        }
        if (v == buttonNext) {
            finish();
            return;
        }
    }
    @Override
    public void onStart(){
        super.onStart();

        // onStart runs on the first display and again each time the user returns here from a later
        // screen. On the first run the answer is already null. On a return it erases the stored
        // choice. For example: pick row 2 on question 1 (answer01 is set, question 6 opens), press
        // Back, and answer01 is null again.
        Intent intent = getIntent();

        //質問番号を取得
        questionNo = intent.getIntExtra("QUESTION_NO", 1);
        switch(questionNo){
            case 1:
                answer01 = null;
                break;
            case 2:
                answer02 = null;
                break;
            case 3:
                answer03 = null;
                break;
            case 4:
                answer04 = null;
                break;
            case 6:
                answer06 = null;
                break;
            case 8:
                answer08 = null;
                break;
            case 10:
                answer10 = null;
                break;
            case 11:
                answer11 = null;
                break;
            case 12:
                answer12 = null;
                break;
            case 13:
                answer13 = null;
                break;
            case 14:
                answer14 = null;
                break;
            case 15:
                answer15 = null;
                break;
            case 16:
                answer16 = null;
                break;
        }
    }

    /**
     * 質問1をセットアップ
     */
    public void setAdapterAnswer01() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA01 q : Constants.QA01.values()) {
            // The enum constant named QUESTION supplies the heading, and every other constant
            // becomes a list row in declaration order. A row's position is therefore its enum
            // order with QUESTION skipped, and that position is what the routing switch below
            // tests.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // The row's displayed text is stored, not its position, so any later reader of
            // answer01 sees the same wording as the list.
            answer01 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // position is zero-based, so 1 is added to match the case labels. Rows 1 to 4 lead to
            // questions 2, 6, 10 and 15. Any further row gets an intent without the extra, and the
            // new screen falls back to question 1.
            switch (position + 1) {
                case 1:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 2);
                    break;
                case 2:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 6);
                    break;
                case 3:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 10);
                    break;
                case 4:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 15);
                    break;
            }
            // The current screen is not finished, so Back from the next question returns here.
            startActivity(intent);
        });
    }
    /**
     * 質問2をセットアップ
     */
    public void setAdapterAnswer02() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA02 q : Constants.QA02.values()) {
            // Same split as question 1: QUESTION becomes the heading and the remaining QA02
            // constants fill the rows in order.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Recorded before any navigation, so the answer is set even if the target screen later
            // clears its own answer.
            answer02 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Both row 1 and row 2 continue to question 3. A third row, if the enum had one, would
            // carry no extra and open question 1.
            switch (position + 1) {
                case 1:
                case 2:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 3);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問3をセットアップ
     */
    public void setAdapterAnswer03() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA03 q : Constants.QA03.values()) {
            // QUESTION from QA03 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 3.
            answer03 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Rows 1 and 2 both lead to question 4. Any later row falls through with the self
            // intent and no extra, which defaults to question 1.
            switch (position + 1) {
                case 1:
                case 2:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 4);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問4をセットアップ
     */
    public void setAdapterAnswer04() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA04 q : Constants.QA04.values()) {
            // QUESTION from QA04 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 4.
            answer04 = item;

            Intent intent = null;

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 reuses the self intent with question 5. Rows 2 to 4 discard it for an intent
            // to the answer check screen, which ends the chain of questions.
            switch (position + 1) {
                case 1:
                    //次の質問をセット
                    intent.putExtra("QUESTION_NO", 5);
                    break;
                case 2:
                case 3:
                case 4:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問6をセットアップ
     */
    public void setAdapterAnswer06() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA06 q : Constants.QA06.values()) {
            // QUESTION from QA06 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 6.
            answer06 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Only row 1 is routed, to the answer check screen. Any other row keeps the self
            // intent without an extra, so it opens question 1.
            switch (position + 1) {
                case 1:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問8をセットアップ
     */
    public void setAdapterAnswer08() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA08 q : Constants.QA08.values()) {
            // QUESTION from QA08 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 8.
            answer08 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 breaks out with the self intent unchanged, so it opens question 1 through the
            // default extra. Rows 2 and 3 go to the answer check screen.
            switch (position + 1) {
                case 1:
                    break;
                case 2:
                case 3:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問10をセットアップ
     */
    public void setAdapterAnswer10() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA10 q : Constants.QA10.values()) {
            // QUESTION from QA10 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 10.
            answer10 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 goes to question 11, row 2 goes straight to question 12 (skipping 11), and row
            // 3 goes to the answer check screen.
            switch (position + 1) {
                case 1:
                    intent.putExtra("QUESTION_NO", 11);
                    break;
                case 2:
                    intent.putExtra("QUESTION_NO", 12);
                    break;
                case 3:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問11をセットアップ
     */
    public void setAdapterAnswer11() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA11 q : Constants.QA11.values()) {
            // QUESTION from QA11 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 11.
            answer11 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 continues to question 12; rows 2 and 3 end at the answer check screen.
            switch (position + 1) {
                case 1:
                    intent.putExtra("QUESTION_NO", 12);
                    break;
                case 2:
                case 3:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問12をセットアップ
     */
    public void setAdapterAnswer12() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA12 q : Constants.QA12.values()) {
            // QUESTION from QA12 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 12, which can be reached from either question
            // 10 or question 11.
            answer12 = item;

            Intent intent = null;

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 continues to question 13; rows 2 and 3 end at the answer check screen.
            switch (position + 1) {
                case 1:
                    intent.putExtra("QUESTION_NO", 13);
                    break;
                case 2:
                case 3:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問13をセットアップ
     */
    public void setAdapterAnswer13() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA13 q : Constants.QA13.values()) {
            // QUESTION from QA13 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 13.
            answer13 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // All three listed rows lead to question 14, so this answer only affects what is
            // stored, not the route.
            switch (position + 1) {
                case 1:
                case 2:
                case 3:
                    intent.putExtra("QUESTION_NO", 14);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問14をセットアップ
     */
    public void setAdapterAnswer14() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA14 q : Constants.QA14.values()) {
            // QUESTION from QA14 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 14.
            answer14 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Rows 1 to 4 all end at the answer check screen. A fifth row would open question 1
            // through the default extra.
            switch (position + 1) {
                case 1:
                case 2:
                case 3:
                case 4:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問15をセットアップ
     */
    public void setAdapterAnswer15() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA15 q : Constants.QA15.values()) {
            // QUESTION from QA15 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 15.
            answer15 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Row 1 continues to question 16; rows 2 and 3 end at the answer check screen.
            switch (position + 1) {
                case 1:
                    intent.putExtra("QUESTION_NO", 16);
                    break;
                case 2:
                case 3:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
    /**
     * 質問16をセットアップ
     */
    public void setAdapterAnswer16() {
        // ArrayAdapter<String>を用意する。
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        //　回答詰め込み
        for (Constants.QA16 q : Constants.QA16.values()) {
            // QUESTION from QA16 goes to the heading; the other constants become rows.
            if(q.name().equals("QUESTION")) {
                //　質問文セット
                textViewQuestion.setText(q.getText());
            }else {
                // アダプターにセット
                adapter.add(q.getText());
            }
        }

        // ListActivityのListView取得
        ListView listView = this.getListView();

        // アダプター設定
        listView.setAdapter(adapter);

        //リストのイベントリスナー設定
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // クリックされたアイテムを取得します。
            String item = String.valueOf(parent.getItemAtPosition(position));
            // Stores the chosen wording for question 16.
            answer16 = item;

            Intent intent = new Intent();

            // クリックされたアイテムによって飛び先を分ける
            intent = new Intent(this, CallQuestionAndAnswerActivity.class);
            // Rows 1 to 5 all end at the answer check screen.
            switch (position + 1) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    intent = new Intent(this, CallAnswerCheckActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }
}
