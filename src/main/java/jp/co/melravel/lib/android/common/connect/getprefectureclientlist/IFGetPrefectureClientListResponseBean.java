/*
 * Parsed IF14 reply: the BaseResponseBean fields plus the client list read from client_list, whose
 * elements show their client name through toString.
 */
package jp.co.melravel.lib.android.common.connect.getprefectureclientlist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF14（都道府県別クライアント一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetPrefectureClientListResponseBean extends BaseResponseBean {

	/**
	 * クライアントリスト
	 */
	@JsonKey
	private List<IFGetPrefectureClientListClientListResponseBean> clientList;

	/**
	 * @return clientList
	 */
	public List<IFGetPrefectureClientListClientListResponseBean> getClientList() {
		// Returns the held list itself, so changes to it show up in this bean; it is null until
		// set.
		return clientList;
	}

	/**
	 * @param clientList
	 * セットする clientList
	 */
	public void setClientList(List<IFGetPrefectureClientListClientListResponseBean> clientList) {
		this.clientList = clientList;
	}
}
