package jp.co.melravel.lib.android.common.connect.uploadyoseiimage;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF09（要請画像アップロード）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFUploadYoseiImageRequestBean {

	/**
	 * グループID
	 */
	@JsonKey
	private String groupId;

	/**
	 * 顧客ID
	 */
	@JsonKey
	private String customerId;

	/**
	 * 画像キー
	 */
	@JsonKey
	private String imageKey;

	/**
	 * 画像ファイルのURI（content://、送信しません）
	 */
	private String imageFile;

	/**
	 * 画像データ（JPEGのBase64）
	 */
	@JsonKey
	private String imageData;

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
	 * @return customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 * セットする customerId
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return imageKey
	 */
	public String getImageKey() {
		return imageKey;
	}

	/**
	 * @param imageKey
	 * セットする imageKey
	 */
	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	/**
	 * @return imageFile
	 */
	public String getImageFile() {
		return imageFile;
	}

	/**
	 * @param imageFile
	 * セットする imageFile
	 */
	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * @return imageData
	 */
	public String getImageData() {
		return imageData;
	}

	/**
	 * @param imageData
	 * セットする imageData
	 */
	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
}
