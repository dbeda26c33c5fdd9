/*
 * Builds the network loaders the app uses for its server API calls, one public method per call,
 * from a single lazily created factory. Each loader method constructs a fresh loader from the
 * caller's Context, a new AndroidHttpClientBuilder and the one ApiUrlBuilder the factory holds, so
 * every loader made here resolves URLs through the same builder. That builder starts as a
 * ProductApiUrlBuilder and can be swapped with setApiUrlBuilder. A swap reaches only loaders
 * created afterwards, because earlier ones were constructed with the previous builder. Callers
 * obtain the factory through getInstance, since the constructor is private.
 */
package jp.com.melravel.android.connect;

import android.content.Context;

import jp.co.melravel.lib.android.common.connect.AndroidHttpClientBuilder;
import jp.co.melravel.lib.android.common.connect.ApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.ProductApiUrlBuilder;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.comparepassword.IFComparePasswordAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo.IFDeleteMaintenanceInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getclientlist.IFGetClientListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenanceaddlist.IFGetMaintenanceAddListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertquestionnaire.IFInsertQuestionnaireAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.sendpassword.IFSendPasswordAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoAsyncTaskLoader;

public class IFTaskLoaderFactory {

    /**
     * Null until the first getInstance call, then kept and returned for every later call.
     */
    private static IFTaskLoaderFactory instance;

    public static IFTaskLoaderFactory getInstance() {

        // Only the first call finds null and creates the factory; later calls return that same
        // object, and with it the same URL builder.
        if(instance==null) {
            instance=new IFTaskLoaderFactory();
        }

        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain a factory, which keeps the URL builder
     * shared by all loaders in one place.
     */
    private IFTaskLoaderFactory() {}

    /**
     * Runs when the single instance is constructed, so the factory starts with a
     * ProductApiUrlBuilder. This same reference goes to every loader and to getNewApkDownloadUrl
     * until setApiUrlBuilder replaces it.
     */
    private ApiUrlBuilder apiUrlBuilder=new ProductApiUrlBuilder();

    /**
     * Each call returns a new loader rather than a cached one, so two calls give two independent
     * loaders that share only the URL builder.
     */
    public IFGetCustomerInfoAsyncTaskLoader getIFGetCustomerInfoAsyncTaskLoader(Context context) {

        // A new AndroidHttpClientBuilder is made per loader, so the client builder object is never
        // shared between loaders; every method below follows this same three-argument pattern.
        return new IFGetCustomerInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFUpsertCustomerInfoAsyncTaskLoader getIFUpsertCustomerInfoAsyncTaskLoader(Context context) {

        return new IFUpsertCustomerInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetNoticeListAsyncTaskLoader getIFGetNoticeListAsyncTaskLoader(Context context) {

        return new IFGetNoticeListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetNoticeDetailAsyncTaskLoader getIFGetNoticeDetailAsyncTaskLoader(Context context) {

        return new IFGetNoticeDetailAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetRuleInfoAsyncTaskLoader getIFGetRuleInfoAsyncTaskLoader(Context context) {

        return new IFGetRuleInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetTelNumberAsyncTaskLoader getIFGetTelNumberAsyncTaskLoader(Context context) {

        return new IFGetTelNumberAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetClientListAsyncTaskLoader getIFGetClientListAsyncTaskLoader(Context context) {

        return new IFGetClientListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFInsertYoseiInfoAsyncTaskLoader getIFInsertYoseiInfoAsyncTaskLoader(Context context) {

        return new IFInsertYoseiInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFUploadYoseiImageAsyncTaskLoader getIFUploadYoseiImageAsyncTaskLoader(Context context) {

        return new IFUploadYoseiImageAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetAccessUrlAsyncTaskLoader getIFGetAccessUrlAsyncTaskLoader(Context context) {

        return new IFGetAccessUrlAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetQuestionListAsyncTaskLoader getIFGetQuestionListAsyncTaskLoader(Context context) {

        return new IFGetQuestionListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFComparePasswordAsyncTaskLoader getIFComparePasswordAsyncTaskLoader(Context context) {

        return new IFComparePasswordAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFSendPasswordAsyncTaskLoader getIFSendPasswordAsyncTaskLoader(Context context) {

        return new IFSendPasswordAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    public IFGetPrefectureClientListAsyncTaskLoader getIFGetPrefectureClientListAsyncTaskLoader(Context context) {

        return new IFGetPrefectureClientListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);

    }

    /**
     * Unlike the methods around it, this creates no loader. It asks the current URL builder for
     * the APK download address with the given Context, so it follows whichever builder
     * setApiUrlBuilder last installed.
     */
    public String getNewApkDownloadUrl(Context context) {

        return apiUrlBuilder.getApkDownloadUrl(context);

    }

    public IFGetShopListAsyncTaskLoader getIFGetShopListAsyncTaskLoader(Context context) {

        return new IFGetShopListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetMaintenanceListAsyncTaskLoader getIFGetMaintenanceListAsyncTaskLoader(Context context) {
        return new IFGetMaintenanceListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetMaintenanceDetailAsyncTaskLoader getIFGetMaintenanceDetailAsyncTaskLoader(Context context) {
        return new IFGetMaintenanceDetailAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFUpsertMaintenanceInfoAsyncTaskLoader getIFUpsertMaintenanceInfoAsyncTaskLoader(Context context) {
        return new IFUpsertMaintenanceInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetWatchStatusInfoAsyncTaskLoader getIFGetWatchStatusInfoAsyncTaskLoader(Context context) {
        return new IFGetWatchStatusInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFDeleteMaintenanceInfoAsyncTaskLoader getIFDeleteMaintenanceInfoAsyncTaskLoader(Context context) {
        return new IFDeleteMaintenanceInfoAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetShopDetailAsyncTaskLoader getIFGetShopDetailAsyncTaskLoader(Context context) {
        return new IFGetShopDetailAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetCurrentPositionShopListAsyncTaskLoader getIFGetCurrentPositionShopListAsyncTaskLoader(Context context) {
        return new IFGetCurrentPositionShopListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetMaintenanceAddListAsyncTaskLoader getIFGetMaintenanceAddListAsyncTaskLoader(Context context) {
        return new IFGetMaintenanceAddListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetFunctionListAsyncTaskLoader getIFGetFunctionListAsyncTaskLoader(Context context) {
        return new IFGetFunctionListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFGetMaintenanceTypeListAsyncTaskLoader getIFGetMaintenanceTypeListAsyncTaskLoader(Context context) {
        return new IFGetMaintenanceTypeListAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    public IFInsertQuestionnaireAsyncTaskLoader getIFInsertQuestionnaireAsyncTaskLoader(Context context) {
        return new IFInsertQuestionnaireAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    /**
     * Adding a new server call means adding a method of this same shape with its own loader type,
     * so it picks up the shared URL builder like the rest.
     */
    public IFAppInitCheckAsyncTaskLoader getIFAppInitCheckAsyncTaskLoader(Context context) {
        return new IFAppInitCheckAsyncTaskLoader(context, new AndroidHttpClientBuilder(), apiUrlBuilder);
    }

    // Getter/Setter
    public ApiUrlBuilder getApiUrlBuilder() {
        // Returns the live shared builder rather than a copy, so changes made through this
        // reference are seen by everything that uses the field, including getNewApkDownloadUrl.
        return apiUrlBuilder;
    }

    /**
     * Replaces the builder only for loaders created, and download URLs requested, after this call;
     * loaders built earlier were given the old one. Passing null would make getNewApkDownloadUrl
     * throw a NullPointerException and would hand null to every new loader.
     */
    public void setApiUrlBuilder(ApiUrlBuilder apiUrlBuilder) {
        this.apiUrlBuilder = apiUrlBuilder;
    }

}
