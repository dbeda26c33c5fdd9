/*
 * Stand-in for the app's API server, part 2: what each IF answers. One method per IF the library
 * has a loader for (all but IF27; IF07, 12, 13 and 23 share one); each reads the app's request
 * bean (through its Gen), checks the ids it needs, reads or changes the state (data.json's tree, see ApiServer) and
 * answers with the app's response bean: err_code 200 with the data, or another err_code with a
 * Japanese err_msg that the app shows.
 */
package stubserver;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import jp.co.melravel.lib.android.common.connect.BaseRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.BaseResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckRequestBean;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckResponseBean;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo.IFDeleteMaintenanceInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo.IFDeleteMaintenanceInfoRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlRequestBean;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlResponseBean;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListRequestBean;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoCustomerItemAddResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoCustomerItemResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoPrefectureListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoShikyokuListResponseBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListFunctionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListRequestBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailMaintenanceInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListMaintenanceListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailNoticeInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListNoticeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListClientListResponseBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListRequestBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListResponseBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListQuestionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRuleResponseBean;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailShopInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListRequestBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberRequestBean;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberResponseBean;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoWatchStatusInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.insertquestionnaire.IFInsertQuestionnaireRequestBean;
import jp.co.melravel.lib.android.common.connect.insertquestionnaire.IFInsertQuestionnaireRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoCustomerItemRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoRequestBeanGen;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBeanGen;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoMaintenanceInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoRequestBeanGen;
import net.vvakame.util.jsonpullparser.JsonFormatException;
import net.vvakame.util.jsonpullparser.util.JsonArray;
import net.vvakame.util.jsonpullparser.util.JsonHash;

/**
 * IFごとの応答を作るクラスです。
 */
final class Handlers {

    /** One IF: the request body (JSON) in, the response JSON out. */
    interface Handler {
        void handle(String body, Writer out) throws IOException, JsonFormatException;
    }

    /** An answer other than 200: sent as err_code / err_msg (HTTP 200). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonHash db;
    private final Map<String, byte[]> yoseiImages;

    Handlers(JsonHash db, Map<String, byte[]> yoseiImages) {
        this.db = db;
        this.yoseiImages = yoseiImages;
    }

    /** IF number to handler. IF27 has no loader and is left out. */
    Map<Integer, Handler> table() {
        Map<Integer, Handler> t = new HashMap<>();
        for (int no : new int[] {7, 12, 13, 23}) {
            t.put(no, (in, out) -> BaseResponseBeanGen.encode(out, checkIds(BaseRequestBeanGen.get(in))));
        }
        t.put(1, (in, out) -> IFGetCustomerInfoResponseBeanGen.encode(out, getCustomerInfo(BaseRequestBeanGen.get(in))));
        t.put(2, (in, out) -> IFUpsertCustomerInfoResponseBeanGen.encode(out, upsertCustomerInfo(IFUpsertCustomerInfoRequestBeanGen.get(in))));
        t.put(3, (in, out) -> IFGetNoticeListResponseBeanGen.encode(out, getNoticeList(BaseRequestBeanGen.get(in))));
        t.put(4, (in, out) -> IFGetNoticeDetailResponseBeanGen.encode(out, getNoticeDetail(IFGetNoticeDetailRequestBeanGen.get(in))));
        t.put(5, (in, out) -> IFGetRuleInfoResponseBeanGen.encode(out, getRuleInfo(IFGetRuleInfoRequestBeanGen.get(in))));
        t.put(6, (in, out) -> IFGetTelNumberResponseBeanGen.encode(out, getTelNumber(IFGetTelNumberRequestBeanGen.get(in))));
        t.put(8, (in, out) -> IFInsertYoseiInfoResponseBeanGen.encode(out, insertYoseiInfo(IFInsertYoseiInfoRequestBeanGen.get(in))));
        t.put(9, (in, out) -> BaseResponseBeanGen.encode(out, uploadYoseiImage(IFUploadYoseiImageRequestBeanGen.get(in))));
        t.put(10, (in, out) -> IFGetAccessUrlResponseBeanGen.encode(out, getAccessUrl(IFGetAccessUrlRequestBeanGen.get(in))));
        t.put(11, (in, out) -> IFGetQuestionListResponseBeanGen.encode(out, getQuestionList(BaseRequestBeanGen.get(in))));
        t.put(14, (in, out) -> IFGetPrefectureClientListResponseBeanGen.encode(out, getPrefectureClientList(IFGetPrefectureClientListRequestBeanGen.get(in))));
        t.put(15, (in, out) -> IFGetShopListResponseBeanGen.encode(out, getShopList(IFGetShopListRequestBeanGen.get(in))));
        t.put(16, (in, out) -> IFGetMaintenanceListResponseBeanGen.encode(out, getMaintenanceList(BaseRequestBeanGen.get(in))));
        t.put(17, (in, out) -> IFGetMaintenanceDetailResponseBeanGen.encode(out, getMaintenanceDetail(IFGetMaintenanceDetailRequestBeanGen.get(in))));
        t.put(18, (in, out) -> BaseResponseBeanGen.encode(out, upsertMaintenanceInfo(IFUpsertMaintenanceInfoRequestBeanGen.get(in))));
        t.put(19, (in, out) -> IFGetWatchStatusInfoResponseBeanGen.encode(out, getWatchStatusInfo(IFGetWatchStatusInfoRequestBeanGen.get(in))));
        t.put(20, (in, out) -> BaseResponseBeanGen.encode(out, deleteMaintenanceInfo(IFDeleteMaintenanceInfoRequestBeanGen.get(in))));
        t.put(21, (in, out) -> IFGetShopDetailResponseBeanGen.encode(out, getShopDetail(IFGetShopDetailRequestBeanGen.get(in))));
        t.put(22, (in, out) -> IFGetCurrentPositionShopListResponseBeanGen.encode(out, getCurrentPositionShopList(IFGetCurrentPositionShopListRequestBeanGen.get(in))));
        t.put(24, (in, out) -> IFGetFunctionListResponseBeanGen.encode(out, getFunctionList(IFGetFunctionListRequestBeanGen.get(in))));
        t.put(25, (in, out) -> IFGetMaintenanceTypeListResponseBeanGen.encode(out, getMaintenanceTypeList(IFGetMaintenanceTypeListRequestBeanGen.get(in))));
        t.put(26, (in, out) -> BaseResponseBeanGen.encode(out, insertQuestionnaire(IFInsertQuestionnaireRequestBeanGen.get(in))));
        t.put(28, (in, out) -> IFAppInitCheckResponseBeanGen.encode(out, appInitCheck(IFAppInitCheckRequestBeanGen.get(in))));
        return t;
    }

    // ------------------------------------------------------------------------
    // IF01-IF06
    // ------------------------------------------------------------------------

    /** IF07, IF12, IF13, IF23: the common request's ids are checked; the answer is the plain one. */
    private BaseResponseBean checkIds(BaseRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        return ok(new BaseResponseBean());
    }

    /** IF01: prefectures, shikyoku, the customer items with the customer's values. */
    private IFGetCustomerInfoResponseBean getCustomerInfo(BaseRequestBean q) {
        group(q.getGroupId());
        Map<String, Object> cl = optClient(q.getClientId());
        Map<String, Object> cu = optCustomer(q.getCustomerId());
        Map<String, Object> values = cu == null ? new HashMap<>() : hash(cu.get("items"));
        // The shop row (-1) shows the posted shop (a shop just picked), else the customer's.
        String shopId = cl != null ? str(cl, "client_id") : cu != null ? str(cu, "client_id") : "";
        Map<String, Object> shop = find(list(db, "clients"), "client_id", shopId);

        IFGetCustomerInfoResponseBean r = ok(new IFGetCustomerInfoResponseBean());
        List<IFGetCustomerInfoPrefectureListResponseBean> prefectures = new ArrayList<>();
        for (Object o : list(db, "prefectures")) {
            IFGetCustomerInfoPrefectureListResponseBean b = new IFGetCustomerInfoPrefectureListResponseBean();
            b.setPrefectureId(str(hash(o), "prefecture_id"));
            b.setPrefectureName(str(hash(o), "prefecture_name"));
            prefectures.add(b);
        }
        r.setPrefectureList(prefectures);
        List<IFGetCustomerInfoShikyokuListResponseBean> shikyoku = new ArrayList<>();
        for (Object o : list(db, "shikyoku_list")) {
            IFGetCustomerInfoShikyokuListResponseBean b = new IFGetCustomerInfoShikyokuListResponseBean();
            b.setShikyokuCd(str(hash(o), "shikyoku_cd"));
            b.setShikyokuName(str(hash(o), "shikyoku_name"));
            shikyoku.add(b);
        }
        r.setShikyokuList(shikyoku);
        List<IFGetCustomerInfoCustomerItemResponseBean> items = new ArrayList<>();
        for (Object o : list(db, "customer_items")) {
            Map<String, Object> def = hash(o);
            IFGetCustomerInfoCustomerItemResponseBean b = new IFGetCustomerInfoCustomerItemResponseBean();
            b.setItemTypeId(num(def, "item_type_id"));
            b.setItemType(num(def, "item_type"));
            b.setFlgRequired(num(def, "flg_required"));
            b.setItemName(str(def, "item_name"));
            b.setOptions(str(def, "options"));
            b.setValue(str(values, str(def, "item_type_id")));
            if (b.getItemType() == -1) {
                // 自社店舗: value = client_id, options = the shop's name shown in the row
                b.setValue(shopId);
                b.setOptions(shop == null ? "" : str(shop, "client_name"));
            }
            items.add(b);
        }
        r.setCustomerItem(items);
        List<IFGetCustomerInfoCustomerItemAddResponseBean> adds = new ArrayList<>();
        for (Object o : list(db, "customer_items_add")) {
            Map<String, Object> def = hash(o);
            IFGetCustomerInfoCustomerItemAddResponseBean b = new IFGetCustomerInfoCustomerItemAddResponseBean();
            b.setItemTypeId(num(def, "item_type_id"));
            b.setFlgRequired(num(def, "flg_required"));
            b.setItemName(str(def, "item_name"));
            b.setValue(str(values, str(def, "item_type_id")));
            adds.add(b);
        }
        r.setCustomerItemAdd(adds);
        return r;
    }

    /** IF02: stores the customer items; a new customer (no customer_id) gets a new id. */
    private IFUpsertCustomerInfoResponseBean upsertCustomerInfo(IFUpsertCustomerInfoRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        JsonHash cu = (JsonHash) optCustomer(q.getCustomerId());
        if (q.getCustomerItem() == null || q.getCustomerItem().isEmpty()) {
            throw new ApiError(400, "お客様情報が送信されていません。");
        }
        Map<String, String> values = new HashMap<>();
        if (cu != null) {
            for (Map.Entry<String, Object> e : hash(cu.get("items")).entrySet()) {
                values.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        for (IFUpsertCustomerInfoCustomerItemRequestBean item : q.getCustomerItem()) {
            String id = String.valueOf(item.getItemTypeId());
            if (find(list(db, "customer_items"), "item_type_id", id) == null
                    && find(list(db, "customer_items_add"), "item_type_id", id) == null) {
                throw new ApiError(400, "登録できない項目があります（項目ID " + id + "）。");
            }
            values.put(id, nz(item.getValue()));
        }
        List<Object> defs = new ArrayList<>(list(db, "customer_items"));
        defs.addAll(list(db, "customer_items_add"));
        for (Object o : defs) {
            Map<String, Object> def = hash(o);
            String v = values.get(str(def, "item_type_id"));
            if (num(def, "flg_required") == 1 && (v == null || v.isEmpty())) {
                throw new ApiError(400, "「" + str(def, "item_name") + "」を入力してください。");
            }
        }
        // The shop (-1) is the customer's client; without that item the posted client_id is.
        String clientId = values.containsKey("-1") ? values.get("-1") : nz(q.getClientId());
        if (clientId.isEmpty()) {
            throw new ApiError(400, "ご利用店舗を選択してください。");
        }
        if (find(list(db, "clients"), "client_id", clientId) == null) {
            throw new ApiError(404, "選択された店舗が見つかりません。");
        }

        if (cu == null) {
            cu = new JsonHash();
            cu.put("customer_id", newCustomerId());
            cu.put("opened", new JsonArray());
            cu.put("answers", new JsonHash());
            cu.put("maintenance", new JsonArray());
            arr(db, "customers").add(cu);
        }
        JsonHash items = new JsonHash();
        for (Map.Entry<String, String> e : values.entrySet()) {
            items.put(e.getKey(), e.getValue());
        }
        cu.put("client_id", clientId);
        cu.put("items", items);
        cu.put("device_os_div", nz(q.getDeviceOsDiv()));
        cu.put("device_os_ver", nz(q.getDeviceOsVer()));
        if (!nz(q.getDeviceToken()).isEmpty()) {
            cu.put("device_token", q.getDeviceToken());
        }
        IFUpsertCustomerInfoResponseBean r = ok(new IFUpsertCustomerInfoResponseBean());
        r.setCustomerId(str(cu, "customer_id"));
        return r;
    }

    /** IF03: the customer's notices, newest first, with flg_open; 201 when there are none. */
    private IFGetNoticeListResponseBean getNoticeList(BaseRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        Map<String, Object> cu = customer(q.getCustomerId());
        List<Map<String, Object>> notices = new ArrayList<>();
        for (Object o : list(db, "notices")) {
            if (contains(list(hash(o), "customer_ids"), str(cu, "customer_id"))) {
                notices.add(hash(o));
            }
        }
        notices.sort(Comparator.comparing((Map<String, Object> n) -> str(n, "send_date"))
                .thenComparing(n -> num(n, "notice_id")).reversed());
        IFGetNoticeListResponseBean r = ok(new IFGetNoticeListResponseBean());
        List<IFGetNoticeListNoticeListResponseBean> rows = new ArrayList<>();
        for (Map<String, Object> n : notices) {
            IFGetNoticeListNoticeListResponseBean b = new IFGetNoticeListNoticeListResponseBean();
            b.setNoticeId(num(n, "notice_id"));
            b.setFlgOpen(contains(list(cu, "opened"), str(n, "notice_id")) ? 1 : 0);
            b.setSendDate(str(n, "send_date"));
            b.setTitle(str(n, "title"));
            rows.add(b);
        }
        r.setNoticeList(rows);
        if (rows.isEmpty()) {
            r.setErrCode(201);
            r.setErrMsg("お知らせはありません。");
        }
        return r;
    }

    /** IF04: one notice; marks it opened for the customer; answer = the stored answer or 0. */
    private IFGetNoticeDetailResponseBean getNoticeDetail(IFGetNoticeDetailRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        JsonHash cu = (JsonHash) customer(q.getCustomerId());
        Map<String, Object> n = notice(q.getNoticeId(), cu);
        JsonArray opened = arr(cu, "opened");
        if (!contains(opened, String.valueOf(q.getNoticeId()))) {
            opened.add(Long.valueOf(q.getNoticeId()));
        }
        IFGetNoticeDetailNoticeInfoResponseBean b = new IFGetNoticeDetailNoticeInfoResponseBean();
        b.setSendDate(str(n, "send_date"));
        b.setTitle(str(n, "title"));
        b.setMessage(str(n, "message"));
        b.setImageName(str(n, "image_name"));
        b.setAnswer1(str(n, "answer1"));
        b.setAnswer2(str(n, "answer2"));
        b.setAnswer3(str(n, "answer3"));
        b.setAnswer4(str(n, "answer4"));
        b.setAnswer5(str(n, "answer5"));
        b.setAnswer(num(hash(cu.get("answers")), String.valueOf(q.getNoticeId())));
        IFGetNoticeDetailResponseBean r = ok(new IFGetNoticeDetailResponseBean());
        r.setNoticeInfo(b);
        return r;
    }

    /** IF05: the terms. */
    private IFGetRuleInfoResponseBean getRuleInfo(IFGetRuleInfoRequestBean q) {
        group(q.getGroupId());
        Map<String, Object> rule = hash(db.get("rule"));
        IFGetRuleInfoRuleResponseBean b = new IFGetRuleInfoRuleResponseBean();
        b.setServiceRule(str(rule, "service_rule"));
        b.setAppRule(str(rule, "app_rule"));
        IFGetRuleInfoResponseBean r = ok(new IFGetRuleInfoResponseBean());
        r.setRule(b);
        return r;
    }

    /** IF06: the roadside assistance numbers. */
    private IFGetTelNumberResponseBean getTelNumber(IFGetTelNumberRequestBean q) {
        group(q.getGroupId());
        List<IFGetTelNumberTelNumberListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "tel_numbers")) {
            IFGetTelNumberTelNumberListResponseBean b = new IFGetTelNumberTelNumberListResponseBean();
            b.setName(str(hash(o), "name"));
            b.setTelNumber(str(hash(o), "tel_number"));
            rows.add(b);
        }
        IFGetTelNumberResponseBean r = ok(new IFGetTelNumberResponseBean());
        r.setTelNumberList(rows);
        return r;
    }

    // ------------------------------------------------------------------------
    // IF08-IF11 (assistance requests, pages, FAQ)
    // ------------------------------------------------------------------------

    /** IF08: stores an assistance request (yosei) and answers its image_key. */
    private IFInsertYoseiInfoResponseBean insertYoseiInfo(IFInsertYoseiInfoRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        Map<String, Object> cu = customer(q.getCustomerId());
        IFInsertYoseiInfoYoseiInfoRequestBean y = q.getYoseiInfo();
        if (y == null) {
            throw new ApiError(400, "依頼内容が送信されていません。");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(nz(y.getLatitude()));
            lng = Double.parseDouble(nz(y.getLongitude()));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "位置情報が正しくありません。");
        }
        if (y.getFlgImage() != 0 && y.getFlgImage() != 1) {
            throw new ApiError(400, "写真の有無が正しくありません。");
        }
        JsonArray requests = arr(db, "yosei_list");
        String key = String.format("Y%05d", requests.size() + 1);
        JsonHash rec = new JsonHash();
        rec.put("image_key", key);
        rec.put("customer_id", str(cu, "customer_id"));
        rec.put("client_id", nz(q.getClientId()));
        rec.put("latitude", Double.valueOf(lat));
        rec.put("longitude", Double.valueOf(lng));
        rec.put("flg_image", Long.valueOf(y.getFlgImage()));
        rec.put("text", nz(y.getText()));
        rec.put("image_size", Long.valueOf(0));
        requests.add(rec);
        IFInsertYoseiInfoResponseBean r = ok(new IFInsertYoseiInfoResponseBean());
        r.setImageKey(key);
        return r;
    }

    /** IF09: the photo of an assistance request (base64 in image_data). */
    private IFUploadYoseiImageResponseBean uploadYoseiImage(IFUploadYoseiImageRequestBean q) {
        group(q.getGroupId());
        Map<String, Object> cu = customer(q.getCustomerId());
        JsonHash rec = (JsonHash) find(list(db, "yosei_list"), "image_key", nz(q.getImageKey()));
        if (rec == null || !str(rec, "customer_id").equals(str(cu, "customer_id"))) {
            throw new ApiError(404, "写真を送る依頼が見つかりません。");
        }
        if (num(rec, "flg_image") != 1) {
            throw new ApiError(400, "この依頼は写真なしで受け付けています。");
        }
        byte[] photo;
        try {
            photo = Base64.getMimeDecoder().decode(nz(q.getImageData()));
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        if (photo.length == 0) {
            throw new ApiError(400, "写真のデータが正しくありません。");
        }
        yoseiImages.put(str(rec, "image_key"), photo);
        rec.put("image_size", Long.valueOf(photo.length));
        return ok(new IFUploadYoseiImageResponseBean());
    }

    /** IF10: the URL of a page (privacy policy, company info) on this server. */
    private IFGetAccessUrlResponseBean getAccessUrl(IFGetAccessUrlRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        Map<String, Object> url = find(list(db, "access_urls"), "url_id", String.valueOf(q.getUrlId()));
        if (url == null) {
            throw new ApiError(404, "ページが見つかりません。");
        }
        IFGetAccessUrlResponseBean r = ok(new IFGetAccessUrlResponseBean());
        r.setAccessUrl(ApiServer.BASE_URL + str(url, "path"));
        return r;
    }

    /** IF11: the FAQ: the group's questions and those of the customer's shop. */
    private IFGetQuestionListResponseBean getQuestionList(BaseRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        List<IFGetQuestionListQuestionListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "questions")) {
            String only = str(hash(o), "client_id");
            if (only.isEmpty() || only.equals(nz(q.getClientId()))) {
                IFGetQuestionListQuestionListResponseBean b = new IFGetQuestionListQuestionListResponseBean();
                b.setQuestion(str(hash(o), "question"));
                b.setAnswer(str(hash(o), "answer"));
                rows.add(b);
            }
        }
        IFGetQuestionListResponseBean r = ok(new IFGetQuestionListResponseBean());
        r.setQuestionList(rows);
        return r;
    }

    // ------------------------------------------------------------------------
    // IF14, IF15, IF21, IF22 (shops)
    // ------------------------------------------------------------------------

    /** IF14: the shops (clients) of a prefecture, or all when no prefecture_id is posted. */
    private IFGetPrefectureClientListResponseBean getPrefectureClientList(IFGetPrefectureClientListRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        String pref = prefecture(q.getPrefectureId());
        List<IFGetPrefectureClientListClientListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "clients")) {
            if (pref.isEmpty() || pref.equals(str(hash(o), "prefecture_id"))) {
                IFGetPrefectureClientListClientListResponseBean b = new IFGetPrefectureClientListClientListResponseBean();
                b.setClientId(str(hash(o), "client_id"));
                b.setClientName(str(hash(o), "client_name"));
                rows.add(b);
            }
        }
        IFGetPrefectureClientListResponseBean r = ok(new IFGetPrefectureClientListResponseBean());
        r.setClientList(rows);
        return r;
    }

    /** IF15: shops filtered by search_prefecture_id and search_client_id (each when posted). */
    private IFGetShopListResponseBean getShopList(IFGetShopListRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        String pref = prefecture(q.getSearchPrefectureId());
        String only = nz(q.getSearchClientId());
        if (!only.isEmpty()) {
            client(only);
        }
        List<IFGetShopListShopListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "clients")) {
            Map<String, Object> c = hash(o);
            if ((pref.isEmpty() || pref.equals(str(c, "prefecture_id"))) && (only.isEmpty() || only.equals(str(c, "client_id")))) {
                IFGetShopListShopListResponseBean b = new IFGetShopListShopListResponseBean();
                b.setClientId(str(c, "client_id"));
                b.setClientName(str(c, "client_name"));
                b.setDealerName(str(c, "dealer_name"));
                b.setShopBusinessHours(str(c, "shop_business_hours"));
                b.setShopBusinessHoursEquip(str(c, "shop_business_hours_equip"));
                b.setShopTel(str(c, "shop_tel"));
                rows.add(b);
            }
        }
        IFGetShopListResponseBean r = ok(new IFGetShopListResponseBean());
        r.setShopList(rows);
        return r;
    }

    /** IF21: one shop. */
    private IFGetShopDetailResponseBean getShopDetail(IFGetShopDetailRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        Map<String, Object> c = client(q.getSearchClientId());
        IFGetShopDetailShopInfoResponseBean b = new IFGetShopDetailShopInfoResponseBean();
        b.setClientName(str(c, "client_name"));
        b.setDealerName(str(c, "dealer_name"));
        b.setShopAddress(str(c, "shop_address"));
        b.setShopTel(str(c, "shop_tel"));
        b.setShopFax(str(c, "shop_fax"));
        b.setShopEmail(str(c, "shop_email"));
        b.setShopBusinessHours(str(c, "shop_business_hours"));
        b.setShopBusinessHoursEquip(str(c, "shop_business_hours_equip"));
        b.setShopHoliday(str(c, "shop_holiday"));
        b.setShopComment(str(c, "shop_comment"));
        b.setShopLatitude(dbl(c, "shop_latitude"));
        b.setShopLongitude(dbl(c, "shop_longitude"));
        IFGetShopDetailResponseBean r = ok(new IFGetShopDetailResponseBean());
        r.setShopInfo(b);
        return r;
    }

    /** IF22: the shops within nearby_km (data.json) of the posted position, nearest first. */
    private IFGetCurrentPositionShopListResponseBean getCurrentPositionShopList(IFGetCurrentPositionShopListRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        optCustomer(q.getCustomerId());
        double lat = q.getLatitude();
        double lng = q.getLongitude();
        if ((lat == 0 && lng == 0) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError(400, "現在地が正しくありません。");
        }
        double limit = dbl(db, "nearby_km");
        List<Map<String, Object>> near = new ArrayList<>();
        for (Object o : list(db, "clients")) {
            if (km(lat, lng, dbl(hash(o), "shop_latitude"), dbl(hash(o), "shop_longitude")) <= limit) {
                near.add(hash(o));
            }
        }
        near.sort(Comparator.comparingDouble(c -> km(lat, lng, dbl(c, "shop_latitude"), dbl(c, "shop_longitude"))));
        List<IFGetCurrentPositionShopListShopListResponseBean> rows = new ArrayList<>();
        for (Map<String, Object> c : near) {
            IFGetCurrentPositionShopListShopListResponseBean b = new IFGetCurrentPositionShopListShopListResponseBean();
            b.setClientId(str(c, "client_id"));
            b.setClientName(str(c, "client_name"));
            b.setLatitude(dbl(c, "shop_latitude"));
            b.setLongitude(dbl(c, "shop_longitude"));
            rows.add(b);
        }
        IFGetCurrentPositionShopListResponseBean r = ok(new IFGetCurrentPositionShopListResponseBean());
        r.setShopList(rows);
        return r;
    }

    // ------------------------------------------------------------------------
    // IF16-IF20, IF25 (maintenance records)
    // ------------------------------------------------------------------------

    /** IF16: one row per maintenance type of the customer's shop, with the customer's record. */
    private IFGetMaintenanceListResponseBean getMaintenanceList(BaseRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        Map<String, Object> cu = customer(q.getCustomerId());
        List<Object> typeIds = list(find(list(db, "clients"), "client_id", str(cu, "client_id")), "maintenance_type_ids");
        List<IFGetMaintenanceListMaintenanceListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "maintenance_types")) {
            Map<String, Object> type = hash(o);
            Map<String, Object> rec = find(list(cu, "maintenance"), "item_type_id", str(type, "item_type_id"));
            if (rec == null && !contains(typeIds, str(type, "item_type_id"))) {
                continue;
            }
            IFGetMaintenanceListMaintenanceListResponseBean b = new IFGetMaintenanceListMaintenanceListResponseBean();
            b.setItemTypeId(num(type, "item_type_id"));
            b.setItemName(str(type, "item_name"));
            b.setMaintenanceDate(rec == null ? "" : str(rec, "maintenance_date"));
            b.setOdmeter(rec == null ? "" : str(rec, "odmeter"));
            b.setFee(rec == null ? "" : str(rec, "fee"));
            rows.add(b);
        }
        IFGetMaintenanceListResponseBean r = ok(new IFGetMaintenanceListResponseBean());
        r.setMaintenanceTypeList(rows);
        return r;
    }

    /** IF17: one maintenance type with the customer's record (empty strings when none or no customer yet). */
    private IFGetMaintenanceDetailResponseBean getMaintenanceDetail(IFGetMaintenanceDetailRequestBean q) {
        group(q.getGroupId());
        client(q.getClientId());
        Map<String, Object> cu = optCustomer(q.getCustomerId());
        Map<String, Object> type = maintenanceType(q.getItemTypeId());
        Map<String, Object> rec = cu == null ? null : find(list(cu, "maintenance"), "item_type_id", String.valueOf(q.getItemTypeId()));
        IFGetMaintenanceDetailMaintenanceInfoResponseBean b = new IFGetMaintenanceDetailMaintenanceInfoResponseBean();
        b.setName(str(type, "item_name"));
        b.setMaintenanceDate(rec == null ? "" : str(rec, "maintenance_date"));
        b.setFee(rec == null ? "" : str(rec, "fee"));
        b.setOdmeter(rec == null ? "" : str(rec, "odmeter"));
        b.setMemo(rec == null ? "" : str(rec, "memo"));
        IFGetMaintenanceDetailResponseBean r = ok(new IFGetMaintenanceDetailResponseBean());
        r.setMaintenanceInfo(b);
        return r;
    }

    /** IF18: writes the posted records (one per item_type_id, replacing the old one). */
    private BaseResponseBean upsertMaintenanceInfo(IFUpsertMaintenanceInfoRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        JsonHash cu = (JsonHash) customer(q.getCustomerId());
        List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> list = q.getMaintenanceList();
        if (list == null || list.isEmpty()) {
            throw new ApiError(400, "登録する点検記録がありません。");
        }
        for (IFUpsertMaintenanceInfoMaintenanceInfoRequestBean m : list) {
            String name = str(maintenanceType(m.getItemTypeId()), "item_name");
            if (!nz(m.getMaintenanceDate()).matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
                throw new ApiError(400, "「" + name + "」の実施日を入力してください。");
            }
            if (!nz(m.getOdmeter()).matches("\\d*") || !nz(m.getFee()).matches("\\d*")) {
                throw new ApiError(400, "「" + name + "」の走行距離と費用は数字で入力してください。");
            }
        }
        JsonArray records = arr(cu, "maintenance");
        for (IFUpsertMaintenanceInfoMaintenanceInfoRequestBean m : list) {
            Map<String, Object> old = find(records, "item_type_id", String.valueOf(m.getItemTypeId()));
            if (old != null) {
                records.remove(old);
            }
            JsonHash rec = new JsonHash();
            rec.put("item_type_id", Long.valueOf(m.getItemTypeId()));
            rec.put("maintenance_date", nz(m.getMaintenanceDate()));
            rec.put("odmeter", nz(m.getOdmeter()));
            rec.put("fee", nz(m.getFee()));
            rec.put("memo", nz(m.getMemo()));
            records.add(rec);
        }
        return ok(new BaseResponseBean());
    }

    /** IF19: the watch statuses (the app shows the one with flg_selected 1). */
    private IFGetWatchStatusInfoResponseBean getWatchStatusInfo(IFGetWatchStatusInfoRequestBean q) {
        group(q.getGroupId());
        List<IFGetWatchStatusInfoWatchStatusInfoResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "watch_statuses")) {
            IFGetWatchStatusInfoWatchStatusInfoResponseBean b = new IFGetWatchStatusInfoWatchStatusInfoResponseBean();
            b.setStatus(str(hash(o), "status"));
            b.setFlgSelected(num(hash(o), "flg_selected"));
            rows.add(b);
        }
        IFGetWatchStatusInfoResponseBean r = ok(new IFGetWatchStatusInfoResponseBean());
        r.setWatchStatusList(rows);
        return r;
    }

    /** IF20: removes the customer's record of one maintenance type. */
    private BaseResponseBean deleteMaintenanceInfo(IFDeleteMaintenanceInfoRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        JsonHash cu = (JsonHash) customer(q.getCustomerId());
        maintenanceType(q.getItemTypeId());
        JsonArray records = arr(cu, "maintenance");
        Map<String, Object> rec = find(records, "item_type_id", String.valueOf(q.getItemTypeId()));
        if (rec == null) {
            throw new ApiError(404, "削除する点検記録がありません。");
        }
        records.remove(rec);
        return ok(new BaseResponseBean());
    }

    /** IF25: the maintenance types of a shop; 201 when it has none. */
    private IFGetMaintenanceTypeListResponseBean getMaintenanceTypeList(IFGetMaintenanceTypeListRequestBean q) {
        group(q.getGroupId());
        Map<String, Object> c = client(q.getClientId());
        List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> rows = new ArrayList<>();
        for (Object o : list(c, "maintenance_type_ids")) {
            IFGetMaintenanceTypeListMaintenanceTypeListResponseBean b = new IFGetMaintenanceTypeListMaintenanceTypeListResponseBean();
            b.setItemTypeId(num(maintenanceType(((Number) o).intValue()), "item_type_id"));
            rows.add(b);
        }
        IFGetMaintenanceTypeListResponseBean r = ok(new IFGetMaintenanceTypeListResponseBean());
        r.setMaintenanceTypeList(rows);
        if (rows.isEmpty()) {
            r.setErrCode(201);
            r.setErrMsg("この店舗の点検項目はありません。");
        }
        return r;
    }

    // ------------------------------------------------------------------------
    // IF24, IF26, IF28
    // ------------------------------------------------------------------------

    /** IF24: the shop's functions shown on a menu (flg_disp 1 = tools, 2 = info); 201 when none. */
    private IFGetFunctionListResponseBean getFunctionList(IFGetFunctionListRequestBean q) {
        group(q.getGroupId());
        Map<String, Object> c = client(q.getClientId());
        if (q.getFlgDisp() != 1 && q.getFlgDisp() != 2) {
            throw new ApiError(400, "表示区分が正しくありません。");
        }
        List<IFGetFunctionListFunctionListResponseBean> rows = new ArrayList<>();
        for (Object o : list(db, "functions")) {
            Map<String, Object> f = hash(o);
            if (num(f, "flg_disp") == q.getFlgDisp() && contains(list(c, "option_ids"), str(f, "option_id"))) {
                IFGetFunctionListFunctionListResponseBean b = new IFGetFunctionListFunctionListResponseBean();
                b.setOptionId(num(f, "option_id"));
                rows.add(b);
            }
        }
        IFGetFunctionListResponseBean r = ok(new IFGetFunctionListResponseBean());
        r.setFunctionList(rows);
        if (rows.isEmpty()) {
            r.setErrCode(201);
            r.setErrMsg("この店舗でご利用いただける機能はありません。");
        }
        return r;
    }

    /** IF26: stores the customer's questionnaire answer (1-5) to a notice, once. */
    private BaseResponseBean insertQuestionnaire(IFInsertQuestionnaireRequestBean q) {
        group(q.getGroupId());
        optClient(q.getClientId());
        JsonHash cu = (JsonHash) customer(q.getCustomerId());
        Map<String, Object> n = notice(q.getNoticeId(), cu);
        if (q.getAnswer() < 1 || q.getAnswer() > 5 || str(n, "answer" + q.getAnswer()).isEmpty()) {
            throw new ApiError(400, "回答を選択してください。");
        }
        JsonHash answers = obj(cu, "answers");
        String id = String.valueOf(q.getNoticeId());
        if (num(answers, id) != 0) {
            throw new ApiError(400, "このアンケートには回答済みです。");
        }
        answers.put(id, Long.valueOf(q.getAnswer()));
        return ok(new BaseResponseBean());
    }

    /**
     * IF28: the stored client_id / customer_id of the posted customer (an unknown customer gets
     * empty ones, so the app registers again), and app_update when app_ver is older than
     * latest_app_version.
     */
    private IFAppInitCheckResponseBean appInitCheck(IFAppInitCheckRequestBean q) {
        group(q.getGroupId());
        JsonHash cu = (JsonHash) find(list(db, "customers"), "customer_id", nz(q.getCustomerId()));
        IFAppInitCheckResponseBean r = ok(new IFAppInitCheckResponseBean());
        if (cu != null) {
            cu.put("device_os_div", nz(q.getDeviceOsDiv()));
            cu.put("device_os_ver", nz(q.getDeviceOsVer()));
            cu.put("app_ver", nz(q.getAppVer()));
            if (!nz(q.getDeviceToken()).isEmpty()) {
                cu.put("device_token", q.getDeviceToken());
            }
            r.setClientId(str(cu, "client_id"));
            r.setCustomerId(str(cu, "customer_id"));
        } else {
            String clientId = nz(q.getClientId());
            r.setClientId(nz(q.getCustomerId()).isEmpty() && find(list(db, "clients"), "client_id", clientId) != null ? clientId : "");
            r.setCustomerId("");
        }
        boolean update = olderThan(nz(q.getAppVer()), str(db, "latest_app_version"));
        r.setAppUpdate(update);
        r.setUpdateMsg(update ? str(db, "update_msg") : "");
        return r;
    }

    // ------------------------------------------------------------------------
    // Id checks
    // ------------------------------------------------------------------------

    private void group(String groupId) {
        if (!str(db, "group_id").equals(nz(groupId))) {
            throw new ApiError(400, "グループIDが正しくありません。");
        }
    }

    /** A client (shop) that must be given and known. */
    private Map<String, Object> client(String clientId) {
        if (nz(clientId).isEmpty()) {
            throw new ApiError(400, "店舗が指定されていません。");
        }
        Map<String, Object> c = find(list(db, "clients"), "client_id", nz(clientId));
        if (c == null) {
            throw new ApiError(404, "店舗が見つかりません。");
        }
        return c;
    }

    /** A client that may be empty, but must be known when given. */
    private Map<String, Object> optClient(String clientId) {
        return nz(clientId).isEmpty() ? null : client(clientId);
    }

    /** A customer that must be given and known. */
    private Map<String, Object> customer(String customerId) {
        if (nz(customerId).isEmpty()) {
            throw new ApiError(400, "お客様情報が登録されていません。設定画面から登録してください。");
        }
        Map<String, Object> c = find(list(db, "customers"), "customer_id", nz(customerId));
        if (c == null) {
            throw new ApiError(404, "お客様情報が見つかりません。設定画面から登録し直してください。");
        }
        return c;
    }

    private Map<String, Object> optCustomer(String customerId) {
        return nz(customerId).isEmpty() ? null : customer(customerId);
    }

    /** A notice sent to this customer. */
    private Map<String, Object> notice(int noticeId, Map<String, Object> customer) {
        Map<String, Object> n = find(list(db, "notices"), "notice_id", String.valueOf(noticeId));
        if (n == null || !contains(list(n, "customer_ids"), str(customer, "customer_id"))) {
            throw new ApiError(404, "お知らせが見つかりません。");
        }
        return n;
    }

    private Map<String, Object> maintenanceType(int itemTypeId) {
        Map<String, Object> t = find(list(db, "maintenance_types"), "item_type_id", String.valueOf(itemTypeId));
        if (t == null) {
            throw new ApiError(404, "点検項目が見つかりません。");
        }
        return t;
    }

    /** A prefecture id that may be empty, but must be known when given. */
    private String prefecture(String prefectureId) {
        String id = nz(prefectureId);
        if (!id.isEmpty() && find(list(db, "prefectures"), "prefecture_id", id) == null) {
            throw new ApiError(404, "都道府県が見つかりません。");
        }
        return id;
    }

    private String newCustomerId() {
        int max = 0;
        for (Object o : list(db, "customers")) {
            String id = str(hash(o), "customer_id");
            try {
                max = Math.max(max, Integer.parseInt(id.replaceAll("\\D", "")));
            } catch (NumberFormatException e) {
                // ids without digits do not count
            }
        }
        return String.format("C%04d", max + 1);
    }

    // ------------------------------------------------------------------------
    // Helpers on the JSON tree (JsonHash / JsonArray, read as Map / List)
    // ------------------------------------------------------------------------

    private static <T extends BaseResponseBean> T ok(T bean) {
        bean.setErrCode(200);
        bean.setErrMsg("");
        return bean;
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> hash(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o == null ? "" : o.toString();
    }

    static int num(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    /** The first element whose key, as a string, equals value (numbers compare by value). */
    static Map<String, Object> find(List<Object> list, String key, String value) {
        for (Object o : list) {
            if (same(hash(o).get(key), value)) {
                return hash(o);
            }
        }
        return null;
    }

    static boolean contains(List<Object> list, String value) {
        for (Object o : list) {
            if (same(o, value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object o, String value) {
        if (o instanceof Number) {
            try {
                return ((Number) o).doubleValue() == Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return o != null && o.toString().equals(value);
    }

    /** The array under key, made when missing. */
    private static JsonArray arr(JsonHash h, String key) {
        if (!(h.get(key) instanceof JsonArray)) {
            h.put(key, new JsonArray());
        }
        return (JsonArray) h.get(key);
    }

    /** The object under key, made when missing. */
    private static JsonHash obj(JsonHash h, String key) {
        if (!(h.get(key) instanceof JsonHash)) {
            h.put(key, new JsonHash());
        }
        return (JsonHash) h.get(key);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** True when version a (e.g. "1.0") is older than b ("1.2"), compared number by number. */
    static boolean olderThan(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0;
            int q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int leadingInt(String s) {
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
    }
}
