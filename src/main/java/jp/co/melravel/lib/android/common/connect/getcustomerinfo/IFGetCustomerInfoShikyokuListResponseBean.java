/*
 * Holds one branch entry of the customer-info reply as two strings, code and name, filled by the
 * JSON parser. Unlike the prefecture entry it defines no toString and is not Serializable.
 */
package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF01（顧客情報取得）のレスポンスの支局リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCustomerInfoShikyokuListResponseBean {

	/**
	 * 支局コード
	 */
	@JsonKey
	private String shikyokuCd;

	/**
	 * 支局名
	 */
	@JsonKey
	private String shikyokuName;

	/**
	 * @return shikyokuCd
	 */
	public String getShikyokuCd() {
		// Returned as received, with no trimming or validation.
		return shikyokuCd;
	}

	/**
	 * @param shikyokuCd
	 * セットする shikyokuCd
	 */
	public void setShikyokuCd(String shikyokuCd) {
		this.shikyokuCd = shikyokuCd;
	}

	/**
	 * @return shikyokuName
	 */
	public String getShikyokuName() {
		return shikyokuName;
	}

	/**
	 * @param shikyokuName
	 * セットする shikyokuName
	 */
	public void setShikyokuName(String shikyokuName) {
		this.shikyokuName = shikyokuName;
	}
}
