/*
 * Shows the manual as swipeable pages in a ViewPager, with the pages supplied by
 * ManualFragmentStatePagerAdapter. The title label uses the bundled Noto font with line spacing
 * 1.2 times its text size, the back button ends the screen, and the root layout is padded to keep
 * clear of the system bars.
 */
package jp.com.melravel.android;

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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import jp.com.melravel.android.fragment.ManualFragmentStatePagerAdapter;

public class ManualActivity extends FragmentActivity implements View.OnClickListener {
    private ImageButton buttonBack;
    /**
     * Its adapter is given the support fragment manager so that it can create and restore the page
     * fragments.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);

        TextView titletv = (TextView) findViewById(R.id.TitleLabel);
        titletv.setText(R.string.title_info_manual);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        titletv.setTypeface(typeface);
        titletv.setIncludeFontPadding(false);
        titletv.setLineSpacing(titletv.getTextSize() * 1.2f, 0);

        // バックボタン
        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // ViewPager生成・設定
        viewPager = (ViewPager)findViewById(R.id.pager);
        // The adapter decides how many pages there are and what each page contains.
        viewPager.setAdapter(new ManualFragmentStatePagerAdapter(getSupportFragmentManager()));

        // --- ステータスバー・ナビゲーションバー表示領域対応
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.ll_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Pads by the system bar sizes and returns the insets unconsumed so child views
                // still receive them.
                Insets bar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bar.left, bar.top, bar.right, bar.bottom);
                return insets;
            }
        });
        // ---- ステータスバー・ナビゲーションバー表示領域対応
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, because this activity listens only to the back button.
        if(v == buttonBack) {
            finish();
        }
    }
}
