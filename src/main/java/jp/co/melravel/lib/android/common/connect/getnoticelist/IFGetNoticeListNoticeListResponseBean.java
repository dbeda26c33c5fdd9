package jp.co.melravel.lib.android.common.connect.getnoticelist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF03（お知らせ一覧取得）のレスポンスのお知らせリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetNoticeListNoticeListResponseBean {

	/**
	 * お知らせID
	 */
	@JsonKey
	private int noticeId;

	/**
	 * 既読フラグ（1:既読）
	 */
	@JsonKey
	private int flgOpen;

	/**
	 * 送信日時
	 */
	@JsonKey
	private String sendDate;

	/**
	 * タイトル
	 */
	@JsonKey
	private String title;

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
		this.noticeId = noticeId;
	}

	/**
	 * @return flgOpen
	 */
	public int getFlgOpen() {
		return flgOpen;
	}

	/**
	 * @param flgOpen
	 * セットする flgOpen
	 */
	public void setFlgOpen(int flgOpen) {
		this.flgOpen = flgOpen;
	}

	/**
	 * @return sendDate
	 */
	public String getSendDate() {
		return sendDate;
	}

	/**
	 * @param sendDate
	 * セットする sendDate
	 */
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 * セットする title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
