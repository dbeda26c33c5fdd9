package jp.co.melravel.lib.android.common.connect.getclientlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF07（クライアント一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetClientListRequestBean {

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
