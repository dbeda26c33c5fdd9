/*
 * Shows a splash layout for two seconds, then returns RESULT_OK to the caller and closes.
 */
package jp.com.melravel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * スプラッシュ画面のActivityクラス.
 */
public class SplashActivity extends Activity implements Runnable {

	/**
	 * Created on the main thread during construction, so run executes on the main thread.
	 */
	private Handler handler = new Handler();

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// レイアウト設定
		setContentView(R.layout.activity_splash);
		// バックハンドラ設定
		handler.postDelayed(this, 2000);

		// システムバー分の余白を設定
		RelativeLayout rl = findViewById(R.id.rl_main);
		ViewCompat.setOnApplyWindowInsetsListener(rl, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// 結果を返して終了
		setResult(RESULT_OK, new Intent());
		// A caller that started this screen for a result receives RESULT_OK with an empty Intent.
		finish();
	}
}
