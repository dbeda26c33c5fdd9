/*
 * IF14 request body: the BaseRequestBean fields plus prefectureId, which the loader's encoder
 * writes under the key prefecture_id because decamelize is on.
 */
package jp.co.melravel.lib.android.common.connect.getprefectureclientlist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF14（都道府県別クライアント一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetPrefectureClientListRequestBean extends BaseRequestBean {

	/**
	 * 都道府県ID
	 */
	@JsonKey
	private String prefectureId;

	/**
	 * @return prefectureId
	 */
	public String getPrefectureId() {
		return prefectureId;
	}

	/**
	 * @param prefectureId
	 * セットする prefectureId
	 */
	public void setPrefectureId(String prefectureId) {
		// Must be set before the loader sends the request; it is null otherwise.
		this.prefectureId = prefectureId;
	}
}
