/*
 * Shows and saves a customer settings form whose rows are defined by the server. onCreate starts a
 * get-customer-info loader, and its callback stores the prefecture, shikyoku and item lists.
 * setLayout then builds one input row per item, and most rows take their list position as their
 * view id. Tapping the own-shop row opens MyShopSearchActivity; the shop it returns triggers a
 * reload under that shop, and CopyInputData carries the typed answers into the new rows. The
 * commit button collects and validates the answers into customerAnswerList, asks for confirmation,
 * and then either sends them through the upsert loader or, when no client id is stored yet, first
 * fetches maintenance types. Three inner processor classes connect LoaderManager to the three
 * onLoadFinished callbacks of this activity.
 */
package jp.com.melravel.android;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoCustomerItemAddResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoCustomerItemResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoPrefectureListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoShikyokuListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoCustomerItemRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * The activity is its own click listener for the header buttons. It is also the
 * AllLoaderCallbackCustomerInfoSetting target that every startProcess call in this class passes
 * in. The fields below are shared by the loader callbacks, the row builders and
 * updateCustomerInfo, so the order in which they are assigned matters.
 */
public class SettingActivity extends PremierActivity implements View.OnClickListener ,AllLoaderCallbackCustomerInfoSetting {
    /* 定数 */
    public static int SHOP_SEARCH_ACTIVITY = 1;

    /* 画面構成オブジェクト */
    private ImageButton buttonBack;
    /**
     * Both buttons are kept as fields because onClick tells them apart by comparing the clicked
     * view with these references.
     */
    private ImageButton buttonCommit;

    /* 表示データ退避用 */
    private List<IFGetCustomerInfoPrefectureListResponseBean> prefectureList;
    /**
     * These lists come from the latest successful customer-info response. prefectureList is passed
     * to the shop search screen. shikyokuList fills the -5 spinner and maps its positions to
     * codes. customerItemList drives setLayout and fixes the order of answers in
     * updateCustomerInfo.
     */
    private List<IFGetCustomerInfoShikyokuListResponseBean> shikyokuList;
    private List<IFGetCustomerInfoCustomerItemResponseBean> customerItemList;
    /**
     * updateCustomerInfo builds this list in item order, and both the upsert loader and the
     * maintenance-type dialog read it later. It is set to null as soon as a required value is
     * found empty.
     */
    private List<IFUpsertCustomerInfoCustomerItemRequestBean> customerAnswerList;
    /** 再取得前の項目 */
    private List<IFGetCustomerInfoCustomerItemResponseBean> customerItemListOld;
    /**
     * These extra items are shown in the second layout. Their row ids start right after the last
     * main item index, so with five main items the first extra row has id 5.
     */
    private List<IFGetCustomerInfoCustomerItemAddResponseBean> customerItemAddList;
    /**
     * Filled only by the maintenance-type callback and handed to the detail screen as an intent
     * extra.
     */
    private List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> maintenanceTypeList;
    /** 店舗ID */
    private CharSequence answerShopId;
    /** 店舗名 */
    private CharSequence answerShopName;
    /** 支局ID */
    private CharSequence answerShikyokuId;
    /** 店舗変更フラグ */
    private boolean changeFlag = false;

    /* AsyncTaskLoader 基底Loader Callback */
    private IFGetCustomerInfoProcessor ifGetCustomerInfoProcessor;
    /**
     * The processors are created once in onCreate and reused. Each startProcess call restarts the
     * loader, so every call sends a new request instead of returning an earlier result.
     */
    private IFUpsertCustomerInfoProcessor ifUpsertCustomerInfoProcessor;
    private IFGetMaintenanceTypeListProcessor iFGetMaintenanceTypeListProcessor;

    /**
     * Sets up the header, creates the three processors and starts the customer-info request behind
     * a progress dialog. The form rows only appear once onLoadFinishedIfGetCustomerInfo has run
     * setLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.init();
        this.ifGetCustomerInfoProcessor = new IFGetCustomerInfoProcessor();
        this.ifUpsertCustomerInfoProcessor = new IFUpsertCustomerInfoProcessor();
        this.iFGetMaintenanceTypeListProcessor = new IFGetMaintenanceTypeListProcessor();

        // Uses loader id 0 and this activity as the callback. The progress dialog opened next is
        // closed first thing in onLoadFinishedIfGetCustomerInfo, whatever the outcome.
        this.ifGetCustomerInfoProcessor.startProcess(SettingActivity.this, this, 0);
        this.showProgressDialog(R.string.message_title_progress);

        //SystemBar Insets Start
        LinearLayout llMain = (LinearLayout) findViewById(R.id.ll_main);
        // Pads the root layout by the system bar insets so the content stays clear of the status
        // and navigation bars. Returning the insets unchanged leaves them available to the child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // For example, a top inset of 63 px and a bottom inset of 126 px become top and
                // bottom padding of 63 px and 126 px.
                Insets s = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(s.left, s.top, s.right, s.bottom);
                return windowInsets;
            }
        });
        //SystemBar Insets End
    }

    /**
     * SETTING画面初期化<br>
     * ・画面構成オブジェクトの初期化<br>
     * ・ボタンリスナーの設定<br>
     *
     * @return なし
     */
    public void init() {
        // Runs from onCreate and again after the shop search returns. It only sets up the title
        // and the header buttons and leaves the form rows alone.
        TextView title = (TextView) findViewById(R.id.TitleLabel);
        title.setText(R.string.title_setting);
        Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        title.setTypeface(font);
        title.setIncludeFontPadding(false);
        // Because the multiplier is 0, the line spacing comes from the added amount alone, which
        // is 1.2 times the text size; a 20 px title gets 24 px lines.
        title.setLineSpacing(title.getTextSize() * 1.2F, 0.0F);

        /*ボタンリスナー*/
        buttonBack = new ImageButton(this);
        buttonCommit = new ImageButton(this);

        // The views from the inflated layout replace the buttons created just above, and these are
        // the references onClick compares against.
        buttonBack = findViewById(R.id.buttonBack);
        ImageButton buttonNext = findViewById(R.id.buttonNext);
        buttonCommit = findViewById(R.id.buttonCommit);

        buttonBack.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);

        // The shared header also has a next button, which this screen hides because it offers only
        // commit.
        buttonNext.setVisibility(View.GONE);
        buttonCommit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The buttons are compared by reference, so a click from any other view is ignored.
        if (view == buttonBack) {
            this.finish();
        } else if (view == buttonCommit) {
            this.updateCustomerInfo();
        }
    }

    /**
     * レイアウトをクリアする前に前の回答をコピー
     */
    private void CopyInputData() {
        // Must run before the old rows are removed. It walks the previous item list by position,
        // reads the input (child 1) of row i, and writes that value into the new item with the
        // same itemTypeId. For example, if old position 2 had itemTypeId 7 and held "abc", the new
        // item with itemTypeId 7 gets "abc" at whatever position it now has. On the first load
        // there is no old list, so nothing is copied.
        if (this.customerItemListOld != null) {
            for (int i = 0; i < this.customerItemListOld.size(); i++) {
                int itemTypeId = this.customerItemListOld.get(i).getItemTypeId();
                View v;
                if (findViewById(i) == null && !(findViewById(i) instanceof ViewGroup)) {
                    v = null;
                } else {
                    v = ((ViewGroup) findViewById(i)).getChildAt(1); // 入力欄
                }
                for (int k = 0; k < this.customerItemList.size(); k++) {
                    // Only the first new item whose itemTypeId matches is updated, because the
                    // break below ends the search.
                    if (this.customerItemList.get(k).getItemTypeId() == itemTypeId) {
                        // The -5 row keeps its choice in answerShikyokuId rather than in a view
                        // found by position, so that field is copied, with "000" stored as empty.
                        if (this.customerItemList.get(k).getItemType() == -5) {
                            this.customerItemList.get(k).setValue(
                                    ("000".equals(this.answerShikyokuId)) ? "" : this.answerShikyokuId.toString()); // 支局ID
                        } else if (v instanceof TextView) {
                            this.customerItemList.get(k).setValue(((TextView) v).getText().toString());
                        } else if (v instanceof Spinner) {
                            this.customerItemList.get(k).setValue(
                                    ("選択しない".equals(((Spinner) v).getSelectedItem())) ? "" : ((Spinner) v).getSelectedItem().toString()); // スピナー
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * <h3>アイテムタイプごとの表示を決める</h3>
     *
     * @return なし
     */
    private void setLayout(AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> result) {
        // Rebuilds both form sections from the response. It first saves the current answers, then
        // clears and refills the main layout with one row per item, then does the same for the
        // extra-item layout. Each row gets the item index as its view id, except the -5 row, and
        // this is how updateCustomerInfo and CopyInputData find the rows again.
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.layout);
        LinearLayout linearlayout2 = (LinearLayout) findViewById(R.id.layout2);

        // 前の回答退避する
        this.CopyInputData();

        // The old rows are removed only after CopyInputData has read them.
        linearlayout.removeAllViews();
        for (int i = 0; i < result.getResponse().getCustomerItem().size(); i++) {
            // The item type decides the kind of row, and a type with no case below gets no row at
            // all.
            switch (result.getResponse().getCustomerItem().get(i).getItemType()) {
                case 0:
                case -2:
                case -3:
                case -7:
                    addEditTextNomal(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case 1:
                case -6:
                    addEditTextMailAddress(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case 2:
                case -4:
                case -8:
                    addEditTextNumber(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case 3: // 日付
                    addDatePicker(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case 9: // 選択式
                    addSppiner(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case -1: // 自社店舗
                    addEditTextMyShop(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                case -5: // 支局ID
                    addSppinerCarNumber(linearlayout, result.getResponse().getCustomerItem().get(i), i);
                    break;
                default:
                    break;
            }
        }

        // The extra-item layout is cleared separately and stays empty when the response has no
        // extra list.
        linearlayout2.removeAllViews();
        if (result.getResponse().getCustomerItemAdd() != null) {
            for (int k = 0; k < result.getResponse().getCustomerItemAdd().size(); k++) {
                // Extra rows continue the id sequence after the main items: with 4 main items,
                // extra item k gets id 4 + k.
                addEditTextNomal(linearlayout2, result.getResponse().getCustomerItemAdd().get(k), result.getResponse().getCustomerItem().size() + k);
            }
        }

        // 選択済みの店舗名を先頭項目に表示する
        if (this.answerShopName != null && this.answerShopName.length() != 0) {
            ((TextView) ((ViewGroup) findViewById(0)).getChildAt(1))
                    .setText(this.answerShopName);
        }
    }

    //----------------------------
    // アイテムタイプごとの表示を決める
    //----------------------------
    /**
     * <h3>自社店舗の追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addEditTextMyShop(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        // Builds the own-shop row as a read-only field that opens the shop search instead of the
        // keyboard. Its first text is the item's options string, and setLayout later writes any
        // selected shop name into the row with id 0.
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setText(itemTitle.getOptions());

        // The field is not focusable, so a tap reaches the click listener below instead of opening
        // the keyboard.
        editText.setFocusable(false); // 編集不可
        editText.setOnClickListener(v -> {
            // フォーカスをレイアウトへ移す
            LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout);
            // Focus moves onto the form layout and away from any other field before the search
            // screen opens.
            layout1.requestFocus();

            Intent intent = new Intent(SettingActivity.this, MyShopSearchActivity.class);
            // The prefecture list from the last response goes to the search screen as a
            // Serializable extra. The result returns through onActivityResult with request code
            // SHOP_SEARCH_ACTIVITY.
            intent.putExtra("PREFECTURE_LIST", (Serializable) prefectureList);
            startActivityForResult(intent, SHOP_SEARCH_ACTIVITY);
        });
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        // After a shop change, changeFlag is true, so the shop id picked in the search screen is
        // kept and the flag is cleared for later rebuilds. On a plain load, the value from the
        // server becomes answerShopId.
        if (!this.changeFlag && itemTitle.getValue() != "") {
            this.answerShopId = itemTitle.getValue();
        } else {
            this.changeFlag = false;
        }
    }

    /**
     * <h3>支局IDの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addSppinerCarNumber(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        // The spinner is filled with shikyoku names in list order, so spinner position j and
        // shikyokuList index j always refer to the same entry. Both the selection lookup and the
        // listener below rely on this pairing.
        View view = getLayoutInflater().inflate(R.layout.layout_spinner, null);
        // This row's id is -5 rather than its index. The -5 answer is always read from
        // answerShikyokuId and never from this view.
        view.setId(-5);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < this.shikyokuList.size(); i++) {
            adapter.add(this.shikyokuList.get(i).getShikyokuName());
        }
        spinner.setAdapter(adapter);
        // The stored code is compared with each shikyokuCd. With no value or no match, the spinner
        // stays at its default first position.
        if (itemTitle.getValue() != null && !itemTitle.getValue().isEmpty()) {
            for (int j = 0; j < this.shikyokuList.size(); j++) {
                if (itemTitle.getValue().equals(this.shikyokuList.get(j).getShikyokuCd())) {
                    spinner.setSelection(j);
                    break;
                }
            }
        }

        // The listener also fires for the selection shown when the spinner is first laid out, so
        // answerShikyokuId always holds the code of the visible entry. For example, position 2
        // stores the code of shikyokuList.get(2).
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SettingActivity.this.answerShikyokuId = SettingActivity.this.shikyokuList.get(position).getShikyokuCd();
            }

            //アイテムが選択されなかったら
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * <h3>テキストエディットの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addEditTextNomal(LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        // Builds a plain text row from the shared edit-text layout: a title, an optional required
        // mark, and the input that updateCustomerInfo reads as the row's second child.
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        if (itemTitle.getValue() != "") {
            editText.setText(itemTitle.getValue());
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * <h3>追加したテキストエディットの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addEditTextNomal(LinearLayout layout, IFGetCustomerInfoCustomerItemAddResponseBean itemTitle, int index) {
        // Builds the same row as the overload above, but for an extra item. These rows go into the
        // second layout and are always read back as text.
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        if (itemTitle.getValue() != "") {
            editText.setText(itemTitle.getValue());
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * <h3>メルアドテキストエディットの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addEditTextMailAddress(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        if (itemTitle.getValue() != "") {
            editText.setText(itemTitle.getValue());
        }
        // The email variation only changes the soft keyboard; nothing here checks the format of
        // the address.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * <h3>数字テキストエディットの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addEditTextNumber(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        if (itemTitle.getValue() != "") {
            editText.setText(itemTitle.getValue());
        }
        // The number class brings up a digit keyboard, but the value is still read and sent as
        // text.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * <h3>日付の追加</h3>
     * <p>
     * テキストエディットを応用
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addDatePicker(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        // Builds a date row on top of a text field. Focus or a click opens a date picker that
        // writes the chosen date back into the field as text.
        View view = getLayoutInflater().inflate(R.layout.layout_edittext, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setText(itemTitle.getValue());

        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Gaining focus covers the tap that first focuses the field, and the click listener below
        // covers later taps while the field already has focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setPickerEditText(editText);
            }
        });

        editText.setOnClickListener(v -> setPickerEditText(editText));
    }

    /**
     * <h3>テキストエディットをタップされた場合、ダイアログボックスを表示する。</h3>
     *
     * @param editText　テキストエディット
     * @return なし
     */
    public void setPickerEditText(EditText editText) {
        int mYear;
        int mMonth;
        int mDay;
        // Chooses the date the dialog starts on. Today is used when the field is empty, when the
        // text does not split into exactly three parts, or when a part is not a number; otherwise
        // the field's year, month and day are used.
        Calendar calendar = Calendar.getInstance();
        if (editText.getText() == null || editText.getText().length() == 0) {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // 年/月/日 形式を分解
            String[] str = editText.getText().toString().split("/", 0);
            if (str.length == 3) {
                try {
                    mYear = Integer.parseInt(str[0]);
                    // Calendar and DatePickerDialog count months from 0, so a month part of 3
                    // becomes 2 here.
                    mMonth = Integer.parseInt(str[1]) - 1;
                    mDay = Integer.parseInt(str[2]);
                } catch (NumberFormatException e) {
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH);
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
            } else {
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        // Writes year/month/day back with the month converted from 0-based and both month and day
        // padded to two digits. Picking month index 2 and day 5 writes "03" and "05", the same
        // shape the parser above reads.
        DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> editText.setText(
                year + "/" + String.format("%02d", monthOfYear + 1) + "/" + String.format("%02d", dayOfMonth));

        DatePickerDialog datePickerDialog = new DatePickerDialog(SettingActivity.this, listener, mYear, mMonth, mDay);
        // The neutral button empties the field. The negative button has no action beyond closing
        // the dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "クリア", (dialog, which) -> {
            editText.setText("");
        });
        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "キャンセル", (dialog, which) -> {
        });
        datePickerDialog.show();

    }

    /**
     * <h3>スピナーの追加</h3>
     *
     * @param layout    追加先レイアウト
     * @param itemTitle 項目情報
     * @param index     ビューID
     */
    private void addSppiner(final LinearLayout layout, IFGetCustomerInfoCustomerItemResponseBean itemTitle, int index) {
        // Builds a choice row whose options come from the item's comma-separated options string.
        // Adapter position i matches options[i], so a stored value selects the first equal option.
        // For example, options "A,B,C" with value "B" select position 1.
        View view = getLayoutInflater().inflate(R.layout.layout_spinner, null);
        view.setId(index);
        layout.addView(view);
        if (itemTitle.getFlgRequired() == 1) {
            setRequired(view); // 必須
        }
        ((TextView) view.findViewById(R.id.title)).setText(itemTitle.getItemName());
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // String.split removes trailing empty strings, so "A,B," produces only two options.
        String[] options = itemTitle.getOptions().split(",");
        adapter.addAll(options);
        spinner.setAdapter(adapter);

        if (itemTitle.getValue() != null && !itemTitle.getValue().isEmpty()) {
            for (int i = 0; i < options.length; i++) {
                if (itemTitle.getValue().equals(options[i])) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * <h3>必須</h3>
     *
     * @param view 対象
     * @return なし
     */
    private void setRequired(View view) {
        // Only makes the row's required mark visible; the check against getFlgRequired happens in
        // updateCustomerInfo.
        TextView requiredMark = (TextView) view.findViewById(R.id.requiredMark);
        requiredMark.setVisibility(View.VISIBLE);
    }

    /**
     * <h3>ユーザ情報を登録する</h3>
     *
     * @return なし
     */
    private void updateCustomerInfo() {
        // Collects one answer per main item in list order, then one per extra item, and stops at
        // the first required item whose value is empty. If every item passes, it asks for
        // confirmation before sending. If one fails, it shows setting_message001 and sends
        // nothing.
        boolean checkFlag = true;

        this.customerAnswerList = new ArrayList<IFUpsertCustomerInfoCustomerItemRequestBean>();

        // The row for position index is found by view id index, and child 1 of that row is its
        // input.
        for (int index = 0; index < this.customerItemList.size(); index++) {
            IFUpsertCustomerInfoCustomerItemRequestBean answer = new IFUpsertCustomerInfoCustomerItemRequestBean();
            CharSequence value = "";
            // The own-shop answer is answerShopId, which holds the server value or the search
            // result, and is never taken from the row's text.
            if (this.customerItemList.get(index).getItemType() == -1) {
                if (this.answerShopId == null) {// 自社店舗
                    this.answerShopId = "";
                }
                value = this.answerShopId;

                // The fixed negative types are sent with the type number itself as itemTypeId; for
                // example, a -2 item goes out with itemTypeId -2. All other types send the item's
                // own itemTypeId.
                answer.setItemTypeId(-1);
            } else if (this.customerItemList.get(index).getItemType() == -2) {
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-2);
            } else if (this.customerItemList.get(index).getItemType() == -3) {
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-3);
            } else if (this.customerItemList.get(index).getItemType() == -4) {
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-4);

            } else if (this.customerItemList.get(index).getItemType() == -5) { // 支局ID
                // A "000" code leaves the value empty, so a required -5 item with that code fails
                // the check below.
                if (!this.answerShikyokuId.equals("000")) {
                    value = this.answerShikyokuId;
                }
                answer.setItemTypeId(-5);
            } else if (this.customerItemList.get(index).getItemType() == -6) { //メルアド
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-6);

            } else if (this.customerItemList.get(index).getItemType() == -7) {
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-7);

            } else if (this.customerItemList.get(index).getItemType() == -8) {
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(-8);
            } else if (this.customerItemList.get(index).getItemType() != 9) {
                // Every remaining type except 9 is read as text, date rows included.
                value = ((TextView) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getText();
                answer.setItemTypeId(this.customerItemList.get(index).getItemTypeId());

            } else {
                // Type 9 rows hold a spinner, and the selected string becomes the answer.
                value = (CharSequence) ((Spinner) ((ViewGroup) findViewById(index)).getChildAt(1))
                        .getSelectedItem();
                if (value.equals("選択しない")) { // 未選択は空で送る
                    value = "";
                }
                answer.setItemTypeId(this.customerItemList.get(index).getItemTypeId());
            }

            answer.setValue(value.toString());
            this.customerAnswerList.add(answer);
            // Each answer is added before its required check, but a failure drops the whole list,
            // so only a complete list can reach the senders.
            if (this.customerItemList.get(index).getFlgRequired() == 1 && (value == null || value.length() == 0)) {
                this.customerAnswerList = null;
                checkFlag = false;
                break;
            }
        }

        // Extra items are processed only if every main item passed. Their rows are found at ids
        // customerItemList.size() + i.
        if (checkFlag && this.customerItemAddList != null) {
            for (int i = 0; i < this.customerItemAddList.size(); i++) {
                IFUpsertCustomerInfoCustomerItemRequestBean answer = new IFUpsertCustomerInfoCustomerItemRequestBean();
                CharSequence value = ((TextView) ((ViewGroup) findViewById(this.customerItemList.size() + i))
                        .getChildAt(1)).getText();
                answer.setItemTypeId(this.customerItemAddList.get(i).getItemTypeId());
                answer.setValue(value.toString());
                this.customerAnswerList.add(answer);
                if (this.customerItemAddList.get(i).getFlgRequired() == 1 && (value == null || value.length() == 0)) {
                    this.customerAnswerList = null;
                    checkFlag = false;
                    break;
                }
            }
        }

        if (checkFlag) {
            // With a stored client id, the confirmed answers go straight to the upsert loader.
            // Without one, the maintenance-type list for answerShopId is fetched first, and its
            // callback decides what happens next.
            if (getClientId() != null && !getClientId().isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_setting);
                builder.setMessage(R.string.setting_message003);
                builder.setPositiveButton(R.string.message001,
                        (dialog, which) -> {
                            //　ここに「はい」を選択したときの処理
                            this.ifUpsertCustomerInfoProcessor.startProcess(SettingActivity.this, this, 0);
                            this.showProgressDialog(R.string.message_title_progress);
                        });
                builder.setNegativeButton(R.string.message002, (dialog, which) -> {
                    //　ここに「いいえ」を選択したときの処理
                });
                builder.create();
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_setting);
                builder.setMessage(R.string.setting_message003);
                builder.setPositiveButton(R.string.message001,
                        (dialog, which) -> {
                            //　ここに「はい」を選択したときの処理
                            this.iFGetMaintenanceTypeListProcessor.startProcess(SettingActivity.this, this, 0);
                            this.showProgressDialog(R.string.message_title_progress);
                        });
                builder.setNegativeButton(R.string.message002, (dialog, which) -> {
                    //　ここに「いいえ」を選択したときの処理
                });
                builder.create();
                builder.show();
            }
        } else {
            // On a validation failure the dialog has a single button with no action, so the user
            // stays on the form with the current values.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_setting);
            //　ダイアログ内容を設定 values>strings.xmlで変更可
            builder.setMessage(R.string.setting_message001);

            builder.setPositiveButton(
                    R.string.message_title_confirm,null);
            builder.create();
            builder.show();
        }
    }

    /**
     * <h3>店舗検索画面から戻る</h3>
     *
     * @return なし
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only a successful result from the shop search is handled. The chosen id and name are
        // stored, changeFlag is set so the next request uses that id, and the whole form is
        // reloaded. If the search is cancelled, everything stays as it was.
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == SHOP_SEARCH_ACTIVITY
                && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            this.answerShopId = bundle.getString("CLIENT_ID");
            this.answerShopName = bundle.getString("CLIENT_NAME");
            // onCreateLoader reads this flag to prefer answerShopId over the stored client id, and
            // addEditTextMyShop clears it again during the rebuild.
            this.changeFlag = true;
            this.init();
            // Uses the same processor and loader id as the first load, so the response goes
            // through onLoadFinishedIfGetCustomerInfo and setLayout again.
            this.ifGetCustomerInfoProcessor.startProcess(SettingActivity.this, this, 0);
            this.showProgressDialog(R.string.message_title_progress);
        }
    }

    // ------------------------------------------------------------------------
    // 3.各処理Interface実装 AllLoaderCallbackCustomerInfoSetting BEGIN
    // ------------------------------------------------------------------------
    /**
     * <h3>画面起動時にお客様情報設定値を取得</h3>
     * <p>
     * AllLoaderCallbackCustomerInfoSetting インターフェース
     *
     * @param loader AsyncTaskLoader
     * @param result お客様情報設定 取得結果
     * @exception なし
     */
    @Override
    public void onLoadFinishedIfGetCustomerInfo(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader,
                                                AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> result) {
        // Every outcome starts by closing the progress dialog opened with the request. On a
        // connection error, a task error or a server error the rows cannot be built, and the
        // alert's button finishes the screen.
        this.closeProgressDialog();//プログレスバーは終了させる
        try {
            if (result.isNetworkNotConnected()) {
                //  圏外
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            this.finish();
                        }).show();

            } else if (result.isTaskError()) {
                //  IF処理エラー
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            this.finish();
                        }).show();
            } else if (result.getResponse().getErrCode() == 200) {
                //  正常

                this.customerItemListOld = this.customerItemList; // レイアウトよりデータ取得前に行う

                // Just before this, customerItemListOld is set to the list that built the rows now
                // on screen. CopyInputData inside setLayout needs it to read those rows by their
                // old positions. On the first load it is null and nothing is copied.
                this.prefectureList = result.getResponse().getPrefectureList();
                this.shikyokuList = result.getResponse().getShikyokuList();
                this.customerItemList = result.getResponse().getCustomerItem();
                this.customerItemAddList = result.getResponse().getCustomerItemAdd();
                setLayout(result);
            } else {
                //  正常（サーバーエラー）
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            this.finish();
                        }).show();
            }
        } catch (Exception e) {
            // 予期せぬエラー
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();//プログレスバーは終了させる
            // Any exception while handling the response, such as a missing list, ends in the
            // generic alert, whose button closes the screen.
            newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> {
                        this.finish();
                    }).show();
        }
    }


    /**
     * <h3>お客様情報設定値を登録</h3>
     * <p>
     * 	AllLoaderCallbackCustomerInfoSetting インターフェース
     *
     * @param loader	AsyncTaskLoader
     * @param result	お客様情報設定登録処理結果
     * @exception なし
     */
    @Override
    public void onLoadFinishedIfUpsertCustomerInfo(
            Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader,
            AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> result) {

        // Unlike the load callbacks, the error alerts here leave the screen open, so the user can
        // correct the form and commit again.
        this.closeProgressDialog();//プログレスバーは終了させる
        try {
            if (result.isNetworkNotConnected()) {
                //  圏外
                Log.w(getString(R.string.log_tag), "圏外",result.getException() );
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                        } ).show();
            } else if (result.isTaskError()) {
                //  IF処理エラー
                Log.w(getString(R.string.log_tag), "IF処理エラー",result.getException() );
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                        } ).show();
            } else if (result.getResponse().getErrCode() == 200) {
                //  正常
                this.setClientId(this.answerShopId.toString());
                // On success, the shop id that was sent becomes the stored client id, and the
                // customer id returned by the server is stored as text; later requests read both
                // through getClientId and getCustomerId.
                this.setCustomerId(String.valueOf(result.getResponse().getCustomerId()));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_setting);
                //	　ダイアログ内容を設定 values>strings.xmlで変更可
                builder.setMessage(R.string.setting_message002);

                builder.setPositiveButton(
                        R.string.message_title_confirm,
                        (dialog, which) -> {
                            // OKボタン押下 画面遷移
                            Intent intent = new Intent(this, TopActivity.class);
                            // If a TopActivity is already in the back stack, CLEAR_TOP brings it
                            // back and removes the activities above it, this one included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } );
                builder.create();
                builder.show();

            } else {
                //  正常（サーバーエラー）
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                        } ).show();
            }
        } catch (Exception e) {
            // 予期せぬエラー
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();//プログレスバーは終了させる
            newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> {
                    } ).show();
        }
    }

    // ------------------------------------------------------------------------
    // 4.AsyncTaskLoaderプロセッサ実装
    // ------------------------------------------------------------------------
    /**
     * <h3>お客様情報設定を取得プロセッサ</h3>
     */
    public class IFGetCustomerInfoProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> {
        /** アクティビティ */
        SettingActivity activity;

        /** コールバック */
        AllLoaderCallbackCustomerInfoSetting callback ;
        /**
         * 処理開始
         * @param activity アクティビティ
         * @param callback コールバック
         * @param id ローダーID
         */
        public void startProcess(SettingActivity activity, AllLoaderCallbackCustomerInfoSetting callback ,int id) {
            // activity, callback 初期化
            this.activity = activity;
            // The activity is needed by newRequestBean and the callback by onLoadFinished. Both
            // are stored before restartLoader, which calls onCreateLoader for the new loader and
            // drops any loader with the same id.
            this.callback = callback;
            // ローダーを起動
            activity.getLoaderManager().restartLoader(id, null, this);
        }

        //--------------------------
        // 2.LoaderManagerのコールバック
        //--------------------------
        @Override
        public Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> onCreateLoader(
                int id, android.os.Bundle args) {

            // Loaderタスク生成
            IFGetCustomerInfoAsyncTaskLoader task =
                    IFTaskLoaderFactory.getInstance().getIFGetCustomerInfoAsyncTaskLoader(getApplicationContext());

            // リクエストオブジェクトを生成(必ず実行)
            IFGetCustomerInfoRequestBean request = task.newRequestBean(this.activity);

            // リクエストオブジェクトに値を設定

            request.setGroupId(getGroupId());

            // After a shop change, the request asks for the settings of the newly picked shop
            // instead of the stored client id.
            if (changeFlag){
                request.setClientId(answerShopId.toString());
            } else {
                request.setClientId(getClientId());
            }

            // The stored customer id is sent in both cases, so the answers already saved for this
            // customer come back under whichever shop is requested.
            request.setCustomerId(getCustomerId());
            // タスクにリクエストオブジェクトをセット
            task.setRequest(request);

            return task;
        }

        /**
         * Only forwards the result; all the handling is in onLoadFinishedIfGetCustomerInfo.
         */
        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> result) {
            //Callbackのメソッド呼び出し
            this.callback.onLoadFinishedIfGetCustomerInfo(loader, result);

        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader) {
        }
    }


    // ------------------------------------------------------------------------
    // 4.AsyncTaskLoaderプロセッサ実装
    // ------------------------------------------------------------------------
    /**
     * <h3>お客様情報設定登録プロセッサ</h3>
     */
    public class IFUpsertCustomerInfoProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> {
        // アクティビティ
        SettingActivity activity;
        // コールバック
        AllLoaderCallbackCustomerInfoSetting callback;
        /**
         * 処理開始
         * @param activity アクティビティ
         * @param callback コールバック
         * @param id ローダーID
         */
        public void startProcess(SettingActivity activity, AllLoaderCallbackCustomerInfoSetting callback ,int id) {
            // activity, callback 初期化
            this.activity = activity;
            // Stored before restartLoader for the same reason as in the get processor:
            // onCreateLoader, called from it, reads this.activity.
            this.callback = callback;
            // ローダーを起動
            activity.getLoaderManager().restartLoader(id, null, this);
        }
        //--------------------------
        // 2.LoaderManagerのコールバック
        //--------------------------
        @Override
        public Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> onCreateLoader(int id, Bundle args) {
            // Loaderタスク生成
            IFUpsertCustomerInfoAsyncTaskLoader task =
                    IFTaskLoaderFactory.getInstance().getIFUpsertCustomerInfoAsyncTaskLoader(getApplicationContext());

            // リクエストオブジェクトを生成(必ず実行)
            IFUpsertCustomerInfoRequestBean request = task.newRequestBean(this.activity);

            // リクエストオブジェクトに値を設定
            request.setGroupId(getGroupId());
            // The client and customer ids are read from the stored values rather than from
            // answerShopId.
            request.setClientId(getClientId());
            request.setCustomerId(getCustomerId());
            request.setDeviceOsDiv("0");
            request.setDeviceOsVer(Build.VERSION.RELEASE);

            prefs = getSharedPreferences (Constants.PREF_NAME,Context.MODE_PRIVATE);

            // A registration id saved under PREF_REGISTRATION_ID_KEY is sent as the device token.
            // When none is saved, the empty default means no token is set.
            String registrationId = prefs.getString(Constants.PREF_REGISTRATION_ID_KEY, "");

            if ((registrationId != null) && !registrationId.isEmpty()) {
                request.setDeviceToken(registrationId);
            }
            // customerAnswerList is the list built by the last updateCustomerInfo run that passed
            // validation.
            request.setCustomerItem(customerAnswerList);

            // タスクにリクエストオブジェクトをセット
            task.setRequest(request);

            return task;
        }

        /**
         * Forwards the result to onLoadFinishedIfUpsertCustomerInfo, which decides between the
         * error alerts and the success dialog.
         */
        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> result) {
            //Callbackのメソッド呼び出し
            this.callback.onLoadFinishedIfUpsertCustomerInfo(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader) {
        }
    }

    // ------------------------------------------------------------------------
    // コールバック
    // ------------------------------------------------------------------------
    /**
     * <h3>メンテナンス種別リスト取得処理</h3>
     * <p>
     *   AllLoaderCallbackCustomerInfoSetting インターフェース
     * @param loader	AsyncTaskLoader
     * @param result	メンテナンス種別リスト取得結果
     * @return void
     */
    @Override
    public void onLoadFinishedIfGetMaintenanceTypeList(Loader<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> loader, AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean> result) {
        // Here both 200 and 201 count as success. A non-empty list asks the user to continue to
        // the maintenance detail screen, handing over the list and a ready upsert request. An
        // empty or missing list sends the upsert straight away. Errors finish the screen, as on
        // the first load.
        this.closeProgressDialog();//プログレスバーは終了させる
        try {
            if (result.isNetworkNotConnected()) {
                //  圏外
                Log.w(getString (R.string.log_tag), "圏外",result.getException() );
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            this.finish();
                        } ).show();

            } else if (result.isTaskError()) {
                //  IF処理エラー
                Log.w(getString (R.string.log_tag), "IF処理エラー",result.getException() );
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            this.finish();
                        } ).show();
            } else if (result.getResponse().getErrCode() == 200 || result.getResponse().getErrCode() == 201) {
                //  正常
                this.maintenanceTypeList = result.getResponse().getMaintenanceTypeList();

                if (this.maintenanceTypeList != null && !this.maintenanceTypeList.isEmpty()) {
                    // The dialog cannot be cancelled and has only a positive button, so the only
                    // way out is on to the detail screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.title_setting);

                    // アラートダイアログのメッセージ
                    builder.setMessage(R.string.setting_message006);

                    // アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
                    builder.setPositiveButton(
                            R.string.message015,
                            (dialog, which) -> {
                                // Fills the same fields as
                                // IFUpsertCustomerInfoProcessor.onCreateLoader, but builds the
                                // bean directly and passes it as the CUSTOMER_INFO extra instead
                                // of sending it from this screen.
                                IFUpsertCustomerInfoRequestBean request = new IFUpsertCustomerInfoRequestBean();
                                request.setGroupId(getGroupId());
                                request.setClientId(getClientId());
                                request.setCustomerId(getCustomerId());
                                request.setDeviceOsDiv("0");
                                request.setDeviceOsVer(Build.VERSION.RELEASE);

                                prefs = getSharedPreferences (Constants.PREF_NAME,Context.MODE_PRIVATE);

                                String registrationId = prefs.getString(Constants.PREF_REGISTRATION_ID_KEY, "");
                                if ((registrationId != null) && !registrationId.isEmpty()) {
                                    request.setDeviceToken(registrationId);
                                }
                                request.setCustomerItem(customerAnswerList);

                                // メンテナンス詳細画面へ
                                Intent intent = new Intent(this, ToolMaintenanceDetailActivity.class);
                                intent.putExtra("MAINTENANCE_TYPE_LIST", (Serializable) this.maintenanceTypeList);
                                intent.putExtra("CUSTOMER_INFO", request);
                                startActivity(intent);
                            } );
                    // アラートダイアログをキャンセルできないように設定します
                    builder.setCancelable(false);
                    // アラートダイアログを生成
                    builder.create();
                    // アラートダイアログを表示
                    builder.show();
                } else {
                    // メンテナンス種別が無い場合
                    this.ifUpsertCustomerInfoProcessor.startProcess(SettingActivity.this, this, 0);
                    // With no maintenance types, the confirmed answers are sent directly, and the
                    // flow ends in onLoadFinishedIfUpsertCustomerInfo.
                    this.showProgressDialog(R.string.message_title_progress);
                }
            } else {
                //  それ以外
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            this.finish();
                        } ).show();
            }
        } catch (Exception e) {
            // 予期せぬエラー
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();//プログレスバーは終了させる
            newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> {
                        this.finish();
                    } ).show();
        }
    }

    /**
     * <h3>メンテナンス種別リスト取得プロセッサ</h3>
     */
    public class IFGetMaintenanceTypeListProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> {
        // アクティビティ
        SettingActivity activity;
        // コールバック
        AllLoaderCallbackCustomerInfoSetting callback;
        /**
         * 処理開始
         * @param activity アクティビティ
         * @param callback コールバック
         * @param id ローダーID
         */
        public void startProcess(SettingActivity activity, AllLoaderCallbackCustomerInfoSetting callback ,int id) {
            // activity, callback 初期化
            this.activity = activity;
            // Records the activity and the callback before restartLoader, which creates the loader
            // through onCreateLoader below.
            this.callback = callback;
            // ローダーを起動
            activity.getLoaderManager().restartLoader(id, null, this);
        }

        //--------------------------
        // 2.LoaderManagerのコールバック
        //--------------------------
        @Override
        public Loader<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> onCreateLoader(
                int id, Bundle args) {
            // Loaderタスク生成
            IFGetMaintenanceTypeListAsyncTaskLoader task =  IFTaskLoaderFactory.getInstance().getIFGetMaintenanceTypeListAsyncTaskLoader(getApplicationContext());

            // リクエストオブジェクトを生成(必ず実行)
            IFGetMaintenanceTypeListRequestBean request = task.newRequestBean(this.activity);
            // リクエストオブジェクトに値を設定
            request.setGroupId(getGroupId());
            // Asks for the maintenance types of the shop picked on this screen. This path runs
            // only when no client id is stored, so the shop comes from answerShopId.
            request.setClientId(answerShopId.toString());

            // タスクにリクエストオブジェクトをセット
            task.setRequest(request);

            return task;
        }

        /**
         * Forwards the result to onLoadFinishedIfGetMaintenanceTypeList, which chooses between the
         * detail screen and a direct upsert.
         */
        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean> result) {
            //Callbackのメソッド呼び出し
            this.callback.onLoadFinishedIfGetMaintenanceTypeList(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetMaintenanceTypeListResponseBean>> loader) {
        }
    }
}
