/*
 * Holds one entry of the function-list reply: a single integer option ID read by the JSON parser,
 * left at 0 if the key is missing.
 */
package jp.co.melravel.lib.android.common.connect.getfunctionlist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF24（機能一覧取得）のレスポンスの機能リスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetFunctionListFunctionListResponseBean {

	/**
	 * オプションID
	 */
	@JsonKey
	private int optionId;

	/**
	 * @return optionId
	 */
	public int getOptionId() {
		return optionId;
	}

	/**
	 * @param optionId
	 * セットする optionId
	 */
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
}
