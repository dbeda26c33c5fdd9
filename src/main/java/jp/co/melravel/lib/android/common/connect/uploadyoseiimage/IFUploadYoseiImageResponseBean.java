package jp.co.melravel.lib.android.common.connect.uploadyoseiimage;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

/**
 * IF09（要請画像アップロード）のレスポンス型Beanです。
 * 共通項目のみのため、BaseResponseBeanGenで変換した値をコピーして利用します。
 */
public class IFUploadYoseiImageResponseBean extends BaseResponseBean {
}
