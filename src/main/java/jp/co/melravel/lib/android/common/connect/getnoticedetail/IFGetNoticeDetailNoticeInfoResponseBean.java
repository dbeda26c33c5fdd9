package jp.co.melravel.lib.android.common.connect.getnoticedetail;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF04（お知らせ詳細取得）のレスポンスのお知らせ情報要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetNoticeDetailNoticeInfoResponseBean {

	/**
	 * 送信日時
	 */
	@JsonKey
	private String sendDate;

	/**
	 * タイトル
	 */
	@JsonKey
	private String title;

	/**
	 * 本文
	 */
	@JsonKey
	private String message;

	/**
	 * 画像ファイル名
	 */
	@JsonKey
	private String imageName;

	/**
	 * 回答選択肢1
	 */
	@JsonKey
	private String answer1;

	/**
	 * 回答選択肢2
	 */
	@JsonKey
	private String answer2;

	/**
	 * 回答選択肢3
	 */
	@JsonKey
	private String answer3;

	/**
	 * 回答選択肢4
	 */
	@JsonKey
	private String answer4;

	/**
	 * 回答選択肢5
	 */
	@JsonKey
	private String answer5;

	/**
	 * 回答済みの選択肢（0:未回答）
	 */
	@JsonKey
	private int answer;

	/**
	 * @return sendDate
	 */
	public String getSendDate() {
		return sendDate;
	}

	/**
	 * @param sendDate
	 * セットする sendDate
	 */
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 * セットする title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 * セットする message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * @param imageName
	 * セットする imageName
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @return answer1
	 */
	public String getAnswer1() {
		return answer1;
	}

	/**
	 * @param answer1
	 * セットする answer1
	 */
	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	/**
	 * @return answer2
	 */
	public String getAnswer2() {
		return answer2;
	}

	/**
	 * @param answer2
	 * セットする answer2
	 */
	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	/**
	 * @return answer3
	 */
	public String getAnswer3() {
		return answer3;
	}

	/**
	 * @param answer3
	 * セットする answer3
	 */
	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	/**
	 * @return answer4
	 */
	public String getAnswer4() {
		return answer4;
	}

	/**
	 * @param answer4
	 * セットする answer4
	 */
	public void setAnswer4(String answer4) {
		this.answer4 = answer4;
	}

	/**
	 * @return answer5
	 */
	public String getAnswer5() {
		return answer5;
	}

	/**
	 * @param answer5
	 * セットする answer5
	 */
	public void setAnswer5(String answer5) {
		this.answer5 = answer5;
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
		this.answer = answer;
	}
}
