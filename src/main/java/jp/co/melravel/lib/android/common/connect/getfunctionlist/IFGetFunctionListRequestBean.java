package jp.co.melravel.lib.android.common.connect.getfunctionlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF24（機能一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetFunctionListRequestBean {

	/**
	 * グループID
	 */
	@JsonKey
	private String groupId;

	/**
	 * クライアントID
	 */
	@JsonKey
	private String clientId;

	/**
	 * 表示区分（1:ツール、2:インフォメーション）
	 */
	@JsonKey
	private int flgDisp;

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

	/**
	 * @return clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId
	 * セットする clientId
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return flgDisp
	 */
	public int getFlgDisp() {
		return flgDisp;
	}

	/**
	 * @param flgDisp
	 * セットする flgDisp
	 */
	public void setFlgDisp(int flgDisp) {
		this.flgDisp = flgDisp;
	}
}
