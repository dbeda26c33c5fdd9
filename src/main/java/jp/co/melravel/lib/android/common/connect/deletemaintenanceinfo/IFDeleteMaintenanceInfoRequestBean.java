/*
 * Request bean for the maintenance-info delete call. It adds one int item type ID to the shared
 * group, client and customer IDs, and decamelize sends it under the JSON key item_type_id.
 */
package jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF20（メンテナンス情報削除）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFDeleteMaintenanceInfoRequestBean extends BaseRequestBean {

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
