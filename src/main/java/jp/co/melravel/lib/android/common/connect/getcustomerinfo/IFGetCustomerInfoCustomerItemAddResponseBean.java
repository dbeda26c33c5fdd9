package jp.co.melravel.lib.android.common.connect.getcustomerinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF01（顧客情報取得）のレスポンスの追加の顧客項目リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCustomerInfoCustomerItemAddResponseBean {

	/**
	 * 項目種別ID
	 */
	@JsonKey
	private int itemTypeId;

	/**
	 * 必須フラグ（1:必須）
	 */
	@JsonKey
	private int flgRequired;

	/**
	 * 項目名
	 */
	@JsonKey
	private String itemName;

	/**
	 * 値
	 */
	@JsonKey
	private String value;

	/**
	 * @return itemTypeId
	 */
	public int getItemTypeId() {
		return itemTypeId;
	}

	/**
	 * @param itemTypeId
	 * セットする itemTypeId
	 */
	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	/**
	 * @return flgRequired
	 */
	public int getFlgRequired() {
		return flgRequired;
	}

	/**
	 * @param flgRequired
	 * セットする flgRequired
	 */
	public void setFlgRequired(int flgRequired) {
		this.flgRequired = flgRequired;
	}

	/**
	 * @return itemName
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * @param itemName
	 * セットする itemName
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 * セットする value
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
