/*
 * Carries the maintenance-list reply: the inherited common response fields plus a list of
 * maintenance entries, each with item type, name, date, odometer and fee.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancelist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF16（メンテナンス一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceListResponseBean extends BaseResponseBean {

	/**
	 * メンテナンスリスト
	 */
	@JsonKey
	private List<IFGetMaintenanceListMaintenanceListResponseBean> maintenanceTypeList;

	/**
	 * @return maintenanceTypeList
	 */
	public List<IFGetMaintenanceListMaintenanceListResponseBean> getMaintenanceTypeList() {
		// The JSON key is derived from the field name maintenanceTypeList, so renaming the field
		// changes which key is read.
		return maintenanceTypeList;
	}

	/**
	 * @param maintenanceTypeList
	 * セットする maintenanceTypeList
	 */
	public void setMaintenanceTypeList(List<IFGetMaintenanceListMaintenanceListResponseBean> maintenanceTypeList) {
		this.maintenanceTypeList = maintenanceTypeList;
	}
}
