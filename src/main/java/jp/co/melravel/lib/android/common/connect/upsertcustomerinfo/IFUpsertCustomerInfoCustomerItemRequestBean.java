/*
 * One entry of the customer item list: an item type ID and its value as text, written as
 * item_type_id and value. It is Serializable, so an entry can be passed as a Serializable extra.
 */
package jp.co.melravel.lib.android.common.connect.upsertcustomerinfo;

import java.io.Serializable;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF02（顧客情報登録更新）のリクエストの顧客項目リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertCustomerInfoCustomerItemRequestBean implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 項目種別ID
	 */
	@JsonKey
	private int itemTypeId;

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
		// Any int is accepted; the ID is not checked against known item types here.
		this.itemTypeId = itemTypeId;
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
		// The value is text even when the item holds a number, so it is sent as a JSON string.
		this.value = value;
	}
}
