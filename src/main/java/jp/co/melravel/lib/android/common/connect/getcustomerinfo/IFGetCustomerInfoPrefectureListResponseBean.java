/*
 * Holds one prefecture entry of the customer-info reply, filled by the JSON parser through its two
 * annotated string fields. It is Serializable under a fixed serialVersionUID, and toString returns
 * the name so a list or spinner adapter built on these objects shows the prefecture name.
 */
package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

import java.io.Serializable;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF01（顧客情報取得）のレスポンスの都道府県リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCustomerInfoPrefectureListResponseBean implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 都道府県ID
	 */
	@JsonKey
	private String prefectureId;

	/**
	 * 都道府県名
	 */
	@JsonKey
	private String prefectureName;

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
		this.prefectureId = prefectureId;
	}

	/**
	 * @return prefectureName
	 */
	public String getPrefectureName() {
		return prefectureName;
	}

	/**
	 * @param prefectureName
	 * セットする prefectureName
	 */
	public void setPrefectureName(String prefectureName) {
		this.prefectureName = prefectureName;
	}

	/**
	 * スピナーの表示名として都道府県名を返します。
	 */
	@Override
	public String toString() {
		// Returns null when no name was parsed or set, so display code gets no fallback text.
		return prefectureName;
	}
}
