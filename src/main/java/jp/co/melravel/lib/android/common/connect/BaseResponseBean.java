package jp.co.melravel.lib.android.common.connect;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * 全IF共通のレスポンス型Beanです。<br>
 * 各IFのレスポンス型Beanはこのクラスを継承します。
 */
@JsonModel(decamelize = true)
public class BaseResponseBean {

	/**
	 * エラーコード（200:正常）
	 */
	@JsonKey
	private int errCode;

	/**
	 * エラーメッセージ
	 */
	@JsonKey
	private String errMsg;

	/**
	 * @return errCode
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * @param errCode
	 * セットする errCode
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * @return errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg
	 * セットする errMsg
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
