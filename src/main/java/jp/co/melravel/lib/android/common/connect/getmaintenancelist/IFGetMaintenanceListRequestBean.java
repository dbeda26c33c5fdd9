package jp.co.melravel.lib.android.common.connect.getmaintenancelist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;

/**
 * IF16（メンテナンス一覧取得）のリクエスト型Beanです。<br>
 * 送る項目は基底クラスのグループID・クライアントID・顧客IDのみです。
 */
public class IFGetMaintenanceListRequestBean extends BaseRequestBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
}
