/*
 * Carries the maintenance-detail reply: the inherited common response fields plus a single nested
 * maintenance info object, built by the JSON parser from the matching JSON object.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancedetail;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF17（メンテナンス詳細取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceDetailResponseBean extends BaseResponseBean {

	/**
	 * メンテナンス情報
	 */
	@JsonKey
	private IFGetMaintenanceDetailMaintenanceInfoResponseBean maintenanceInfo;

	/**
	 * @return maintenanceInfo
	 */
	public IFGetMaintenanceDetailMaintenanceInfoResponseBean getMaintenanceInfo() {
		// Null when the reply carried no maintenance info, so check for null before reading its
		// fields.
		return maintenanceInfo;
	}

	/**
	 * @param maintenanceInfo
	 * セットする maintenanceInfo
	 */
	public void setMaintenanceInfo(IFGetMaintenanceDetailMaintenanceInfoResponseBean maintenanceInfo) {
		this.maintenanceInfo = maintenanceInfo;
	}
}
