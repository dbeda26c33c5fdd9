/*
 * Loader for the yosei image upload. Before encoding, it reads the whole image behind the
 * request's content URI and turns the bytes into Base64 text in imageData. Only then does the
 * generated encoder write the JSON. The reply holds only common fields, so it is parsed as
 * BaseResponseBean and copied into IFUploadYoseiImageResponseBean.
 */
package jp.co.melravel.lib.android.common.connect.uploadyoseiimage;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.BaseAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;

import net.vvakame.util.jsonpullparser.JsonFormatException;

/**
 * IF09（要請画像アップロード）の通信ローダです。
 * 画像ファイルの内容をBase64にしてリクエストに含めます。
 */
public class IFUploadYoseiImageAsyncTaskLoader extends BaseAsyncTaskLoader<IFUploadYoseiImageRequestBean, IFUploadYoseiImageResponseBean> {

	public IFUploadYoseiImageAsyncTaskLoader(Context context, AndroidHttpClientBuilder httpClientBuilder, ApiUrlBuilder apiUrlBuilder) {
		super(context, httpClientBuilder, apiUrlBuilder);
	}

	@Override
	public IFUploadYoseiImageRequestBean newRequestBean(Context context) {
		return new IFUploadYoseiImageRequestBean();
	}

	@Override
	protected String getUrl(ApiUrlBuilder apiUrlBuilder, Context context) {
		return apiUrlBuilder.getIFUploadYoseiImageUrl(context);
	}

	@Override
	protected void encode(OutputStream out, IFUploadYoseiImageRequestBean request) throws IOException {
		// This sets imageData on the caller's own bean, so after encode that bean holds the Base64
		// text. imageFile itself is not sent because it has no JsonKey.
		request.setImageData(Base64.getEncoder().encodeToString(readImage(request.getImageFile())));
		// The image must be read before this line, since the encoder writes whatever imageData
		// holds at that moment.
		IFUploadYoseiImageRequestBeanGen.encode(out, request);
	}

	@Override
	protected IFUploadYoseiImageResponseBean parse(InputStream in) throws IOException, JsonFormatException {
		// 共通項目のみのためBaseResponseBeanGenで変換します
		BaseResponseBean base = BaseResponseBeanGen.get(in);
		// Only errCode and errMsg are carried over from the parsed base bean into the upload
		// response type.
		IFUploadYoseiImageResponseBean response = new IFUploadYoseiImageResponseBean();
		response.setErrCode(base.getErrCode());
		response.setErrMsg(base.getErrMsg());
		return response;
	}

	/**
	 * content:// のURIが指す画像ファイルの内容を読み込みます。
	 */
	private byte[] readImage(String imageFile) throws IOException {
		// The whole file is read into memory in 8192-byte chunks. The Base64 text is about four
		// thirds of that size, so a 3,000,000-byte JPEG becomes about 4,000,000 characters of
		// request text.
		InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(imageFile));
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, length);
			}
			return bytes.toByteArray();
		} finally {
			// Closing in finally releases the stream even when a read throws.
			in.close();
		}
	}
}
