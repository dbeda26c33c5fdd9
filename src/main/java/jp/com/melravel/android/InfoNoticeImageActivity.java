/*
 * Shows the notice image full screen with pinch zoom, between half and five times its size. The
 * bitmap comes from the static InfoNoticeDetailActivity.mBmp, which the detail screen sets before
 * opening this one, so no Intent data is read. If mBmp is null, no image view is added and only
 * the title and back button appear.
 */
package jp.com.melravel.android;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.com.melravel.android.widget.PremierActivity;
import jp.ogwork.gesturetransformableview.view.GestureTransformableImageView;

/**
 * 通知画像画面
 */
public class InfoNoticeImageActivity extends PremierActivity {


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_notice_image);

        // タイトル文字列
        TextView titleLabel = findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_info_notice_image);
        Typeface tf = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        titleLabel.setTypeface(tf);
        // 上下の謎の余白を消す
        titleLabel.setIncludeFontPadding(false);
        // 行間設定
        titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2F, 0.0F);

        // Wires the layout's back button through the shared base-activity helper.
        SetBackButton(R.id.buttonBack);

        // 画像拡大の設定
        GestureTransformableImageView gImg = new GestureTransformableImageView(
                InfoNoticeImageActivity.this, 5);
        // Reads the original unscaled bitmap, not the screen-width copy drawn on the detail
        // screen.
        Bitmap img = InfoNoticeDetailActivity.mBmp;//InfoNoticeDetailActivity画像の取得
        if (img != null && gImg instanceof GestureTransformableImageView) {
            gImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            gImg.setImageBitmap(img);
            // Zoom is limited to between 0.5 and 5 times the image size.
            gImg.setLimitScaleMax(5.0F);
            gImg.setLimitScaleMin(0.5F);
            LinearLayout layout = findViewById(R.id.LayoutPushImage);
            // The image view is added at runtime, filling the container in both directions.
            layout.addView(gImg);
        }

        // システムバー分の余白を設定
        LinearLayout ll = findViewById(R.id.ll_main);
        // Pads the root layout by the system bar sizes so the image is not drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(ll, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets.left,insets.top,insets.right,insets.bottom);
                return windowInsets;
            }
        });
    }
}
