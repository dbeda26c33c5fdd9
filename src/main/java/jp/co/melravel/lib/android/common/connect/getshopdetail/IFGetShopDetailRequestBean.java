/*
 * IF21 request body: the BaseRequestBean fields plus searchClientId, the client whose shop details
 * are wanted, written as search_client_id.
 */
package jp.co.melravel.lib.android.common.connect.getshopdetail;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF21（ショップ詳細取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopDetailRequestBean extends BaseRequestBean {

	/**
	 * 検索条件のクライアントID
	 */
	@JsonKey
	private String searchClientId;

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
		// Must be set before the request is sent for the search to name a client; it is null
		// otherwise.
		this.searchClientId = searchClientId;
	}
}
