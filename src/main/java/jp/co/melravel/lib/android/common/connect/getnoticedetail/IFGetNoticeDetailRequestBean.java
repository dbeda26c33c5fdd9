/*
 * Request for the notice-detail call: the common request fields plus the integer ID of the notice
 * to fetch, 0 until set.
 */
package jp.co.melravel.lib.android.common.connect.getnoticedetail;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF04（お知らせ詳細取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetNoticeDetailRequestBean extends BaseRequestBean {

	/**
	 * お知らせID
	 */
	@JsonKey
	private int noticeId;

	/**
	 * @return noticeId
	 */
	public int getNoticeId() {
		return noticeId;
	}

	/**
	 * @param noticeId
	 * セットする noticeId
	 */
	public void setNoticeId(int noticeId) {
		// Stored as given, with no check.
		this.noticeId = noticeId;
	}
}
