package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;

/**
 * IF01（顧客情報取得）のリクエスト型Beanです。<br>
 * 送る項目は基底クラスのグループID・クライアントID・顧客IDのみです。
 */
public class IFGetCustomerInfoRequestBean extends BaseRequestBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
}
