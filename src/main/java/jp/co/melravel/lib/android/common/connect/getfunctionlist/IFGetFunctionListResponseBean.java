/*
 * Carries the function-list reply: the inherited common response fields plus a list of option-ID
 * entries filled by the JSON parser.
 */
package jp.co.melravel.lib.android.common.connect.getfunctionlist;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.BaseResponseBean;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF24（機能一覧取得）のレスポンス型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetFunctionListResponseBean extends BaseResponseBean {

	/**
	 * 機能リスト
	 */
	@JsonKey
	private List<IFGetFunctionListFunctionListResponseBean> functionList;

	/**
	 * @return functionList
	 */
	public List<IFGetFunctionListFunctionListResponseBean> getFunctionList() {
		// Null when the reply had no function list key; the returned list is the stored one, not a
		// copy.
		return functionList;
	}

	/**
	 * @param functionList
	 * セットする functionList
	 */
	public void setFunctionList(List<IFGetFunctionListFunctionListResponseBean> functionList) {
		this.functionList = functionList;
	}
}
