/*
 * IF06 request body with a single groupId written as group_id; it does not extend BaseRequestBean,
 * so no other ID fields are sent.
 */
package jp.co.melravel.lib.android.common.connect.gettelnumber;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF06（電話番号取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetTelNumberRequestBean {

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
