package jp.co.melravel.lib.android.common.connect.getmaintenanceaddlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF23（メンテナンス追加一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceAddListRequestBean {

	/**
	 * グループID
	 */
	@JsonKey
	private String groupId;

	/**
	 * @return groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId
	 * セットする groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
