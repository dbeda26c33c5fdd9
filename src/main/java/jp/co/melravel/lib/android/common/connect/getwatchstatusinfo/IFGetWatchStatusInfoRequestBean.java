/*
 * IF19 request body with a single groupId written as group_id; it does not extend BaseRequestBean,
 * so no other ID fields go out.
 */
package jp.co.melravel.lib.android.common.connect.getwatchstatusinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF19（ステータス情報取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetWatchStatusInfoRequestBean {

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
