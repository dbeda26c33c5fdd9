package jp.co.melravel.lib.android.common.connect.insertyoseiinfo;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF08（要請情報登録）のリクエストの要請情報要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFInsertYoseiInfoYoseiInfoRequestBean {

	/**
	 * 緯度
	 */
	@JsonKey
	private String latitude;

	/**
	 * 経度
	 */
	@JsonKey
	private String longitude;

	/**
	 * 画像有無フラグ（1:画像あり）
	 */
	@JsonKey
	private int flgImage;

	/**
	 * 要請内容
	 */
	@JsonKey
	private String text;

	/**
	 * @return latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 * セットする latitude
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 * セットする longitude
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return flgImage
	 */
	public int getFlgImage() {
		return flgImage;
	}

	/**
	 * @param flgImage
	 * セットする flgImage
	 */
	public void setFlgImage(int flgImage) {
		this.flgImage = flgImage;
	}

	/**
	 * @return text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 * セットする text
	 */
	public void setText(String text) {
		this.text = text;
	}
}
