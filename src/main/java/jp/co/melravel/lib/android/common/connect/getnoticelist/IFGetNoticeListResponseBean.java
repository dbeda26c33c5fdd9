/*
 * Holds the parsed IF03 reply: the BaseResponseBean fields plus the notice list, which
 * JsonPullParser fills from the snake_case key notice_list because decamelize is on.
 */
package jp.co.melravel.lib.android.common.connect.getnoticelist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF03（お知らせ一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetNoticeListResponseBean extends BaseResponseBean {

	/**
	 * お知らせリスト
	 */
	@JsonKey
	private List<IFGetNoticeListNoticeListResponseBean> noticeList;

	/**
	 * @return noticeList
	 */
	public List<IFGetNoticeListNoticeListResponseBean> getNoticeList() {
		// Stays null until the parser or setNoticeList sets it, so check before iterating.
		return noticeList;
	}

	/**
	 * @param noticeList
	 * セットする noticeList
	 */
	public void setNoticeList(List<IFGetNoticeListNoticeListResponseBean> noticeList) {
		this.noticeList = noticeList;
	}
}
