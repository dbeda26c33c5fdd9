/*
 * Carries the maintenance-type-list reply: the inherited common response fields plus a list of
 * entries, each holding one item type ID.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancetypelist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF25（メンテナンス種別一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceTypeListResponseBean extends BaseResponseBean {

	/**
	 * メンテナンス種別リスト
	 */
	@JsonKey
	private List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> maintenanceTypeList;

	/**
	 * @return maintenanceTypeList
	 */
	public List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> getMaintenanceTypeList() {
		// Returned as stored, not copied, and null if neither the parser nor the setter has
		// assigned it.
		return maintenanceTypeList;
	}

	/**
	 * @param maintenanceTypeList
	 * セットする maintenanceTypeList
	 */
	public void setMaintenanceTypeList(List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> maintenanceTypeList) {
		this.maintenanceTypeList = maintenanceTypeList;
	}
}
