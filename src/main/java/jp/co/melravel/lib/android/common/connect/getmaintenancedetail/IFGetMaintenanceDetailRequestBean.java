/*
 * Request for the maintenance-detail call: the common request fields plus an integer item type ID,
 * which is 0 until set.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancedetail;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF17（メンテナンス詳細取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceDetailRequestBean extends BaseRequestBean {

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
		// The value is stored as given; no range check is made here.
		this.itemTypeId = itemTypeId;
	}
}
