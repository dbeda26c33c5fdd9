/*
 * IF15 request body: the BaseRequestBean fields plus two search conditions, a prefecture ID and a
 * client ID, written as search_prefecture_id and search_client_id because decamelize is on.
 */
package jp.co.melravel.lib.android.common.connect.getshoplist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF15（ショップ一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopListRequestBean extends BaseRequestBean {

	/**
	 * 検索条件の都道府県ID
	 */
	@JsonKey
	private String searchPrefectureId;

	/**
	 * 検索条件のクライアントID
	 */
	@JsonKey
	private String searchClientId;

	/**
	 * @return searchPrefectureId
	 */
	public String getSearchPrefectureId() {
		return searchPrefectureId;
	}

	/**
	 * @param searchPrefectureId
	 * セットする searchPrefectureId
	 */
	public void setSearchPrefectureId(String searchPrefectureId) {
		// Narrows the search to one prefecture; it is null when not set.
		this.searchPrefectureId = searchPrefectureId;
	}

	/**
	 * @return searchClientId
	 */
	public String getSearchClientId() {
		return searchClientId;
	}

	/**
	 * @param searchClientId
	 * セットする searchClientId
	 */
	public void setSearchClientId(String searchClientId) {
		// Narrows the search to one client; both conditions can be set on the same request.
		this.searchClientId = searchClientId;
	}
}
