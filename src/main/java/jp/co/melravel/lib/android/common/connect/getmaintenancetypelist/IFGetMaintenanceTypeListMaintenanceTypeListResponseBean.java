/*
 * Holds one maintenance type entry, just an integer item type ID (0 when the key is absent). It is
 * Serializable, so entries can be written with Java serialization under the fixed
 * serialVersionUID.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancetypelist;

import java.io.Serializable;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF25（メンテナンス種別一覧取得）のレスポンスのメンテナンス種別リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceTypeListMaintenanceTypeListResponseBean implements Serializable {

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
}
