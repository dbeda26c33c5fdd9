/*
 * Request body for the questionnaire answer call. Because decamelize is on, the generated encoder
 * writes noticeId and answer under snake_case keys such as notice_id, next to the common fields
 * from BaseRequestBean.
 */
package jp.co.melravel.lib.android.common.connect.insertquestionnaire;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF26（アンケート回答登録）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFInsertQuestionnaireRequestBean extends BaseRequestBean {

	/**
	 * お知らせID
	 */
	@JsonKey
	private int noticeId;

	/**
	 * 回答（1〜5）
	 */
	@JsonKey
	private int answer;

	/**
	 * @return noticeId
	 */
	public int getNoticeId() {
		return noticeId;
	}

	/**
	 * @param noticeId
	 * セットする noticeId
	 */
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}

	/**
	 * @return answer
	 */
	public int getAnswer() {
		return answer;
	}

	/**
	 * @param answer
	 * セットする answer
	 */
	public void setAnswer(int answer) {
		// The 1 to 5 range in the field comment is not checked here, so any int is stored and
		// sent.
		this.answer = answer;
	}
}
