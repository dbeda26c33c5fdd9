package jp.co.melravel.lib.android.common.connect.getquestionlist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;

/**
 * IF11（質問一覧取得）のリクエスト型Beanです。<br>
 * 送る項目は基底クラスのグループID・クライアントID・顧客IDのみです。
 */
public class IFGetQuestionListRequestBean extends BaseRequestBean {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
}
