package jp.co.melravel.lib.android.common.connect.comparepassword;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF12（パスワード照合）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFComparePasswordRequestBean {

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
