/*
 * Request for the maintenance info register-or-update call: the common request fields plus
 * maintenanceList, sent under maintenance_list with one JSON object per entry.
 */
package jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF18（メンテナンス情報登録更新）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertMaintenanceInfoRequestBean extends BaseRequestBean {

	/**
	 * メンテナンスリスト
	 */
	@JsonKey
	private List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceList;

	/**
	 * @return maintenanceList
	 */
	public List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> getMaintenanceList() {
		return maintenanceList;
	}

	/**
	 * @param maintenanceList
	 * セットする maintenanceList
	 */
	public void setMaintenanceList(List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceList) {
		// The list is stored by reference; a null list is kept as null.
		this.maintenanceList = maintenanceList;
	}
}
