/*
 * Carries the notice-detail reply: the inherited common response fields plus one nested notice
 * info object built by the JSON parser.
 */
package jp.co.melravel.lib.android.common.connect.getnoticedetail;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF04（お知らせ詳細取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetNoticeDetailResponseBean extends BaseResponseBean {

	/**
	 * お知らせ情報
	 */
	@JsonKey
	private IFGetNoticeDetailNoticeInfoResponseBean noticeInfo;

	/**
	 * @return noticeInfo
	 */
	public IFGetNoticeDetailNoticeInfoResponseBean getNoticeInfo() {
		// Null when the reply had no notice info; within it, an answer of 0 means not yet
		// answered.
		return noticeInfo;
	}

	/**
	 * @param noticeInfo
	 * セットする noticeInfo
	 */
	public void setNoticeInfo(IFGetNoticeDetailNoticeInfoResponseBean noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
}
