package jp.co.melravel.lib.android.common.connect.getnoticelist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;

/**
 * IF03（お知らせ一覧取得）のリクエスト型Beanです。<br>
 * 送る項目は基底クラスのグループID・クライアントID・顧客IDのみです。
 */
public class IFGetNoticeListRequestBean extends BaseRequestBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
}
