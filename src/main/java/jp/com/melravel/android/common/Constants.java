/*
 * Holds app-wide values as public static fields: preference name and keys, push-notification
 * settings, an image base URL, numeric group IDs, the two URL IDs that WebViewActivity checks, and
 * sixteen enums that each hold one question followed by its answer choices. None of the fields are
 * final, so any code can reassign them at runtime and every reader then sees the new value. Each
 * enum has the same shape: QUESTION first, ANSWER1 to ANSWERn after it, and getText returning the
 * label given to the constructor.
 */
package jp.com.melravel.android.common;

/**
 * 定数を定義する
 */
public class Constants {

    //グループ別画像パスURL
    public static String IMAGE_PATH = "https://service.example/uploads/notice/";

    //グループ名
    public static String GROUP_NAME = "SAMPLE";

    //環境別プッシュ通知
    public static String PUSH_PROJECT_ID = "YOUR_PUSH_PROJECT_ID"; //ご指定プロジェクトID
    /**
     * The channel ID is an identifier, while the category name next to it is a text label.
     */
    public static String PUSH_CHANNEL_ID = "MAZDAPUSHCHANNELID"; //ご指定チャネルID
    public static String PUSH_CHANNEL_CATEGORY_NAME = "プッシュ通知"; //ご指定チャネルカテゴリ名

    //バッジカウント保持キー
    public static String PREF_BADGE_COUNT_KEY = "PREF_BADGE_COUNT";
    //プリファレンスの名前
    public static String PREF_NAME = "PREMIER_PREFERENCE";
    // クライアントID保持キー
    public static String PREF_CLIENT_ID_KEY = "PREF_CLIENT_ID";
    //RegistrationID保持キー
    public static String PREF_REGISTRATION_ID_KEY = "REGISTRATION_ID";
    //お客様ID保持キー
    public static String PREF_CUSTOMER_ID_KEY = "PREF_CUSTOMER_ID";
    // FIRST_FLAG保持キー
    public static String PREF_FIRST_FLAG_KEY = "FIRST_FLAG";
    // FIRST_NOTICE_FLAG保持キー
    public static String PREF_FIRST_NOTICE_FLAG_KEY = "FIRST_NOTICE_FLAG";
    // PASS_FLAG保持キー
    public static String PREF_PASS_FLAG_KEY = "PASS_FLAG";
    // グループID保持キー
    public static String PREF_GROUP_ID_KEY = "PREF_GROUP_ID";
    // LATITUDE保持キー
    public static String PREF_LATITUDE_KEY = "PREF_LATITUDE";
    // LONGITUDE保持キー
    public static String PREF_LONGITUDE_KEY = "PREF_LONGITUDE";

    //プリファレンスNotice機能NoticeId保持キー
    public static String PREF_NOTICE_ID_KEY = "PREF_NOTICE_ID";

    // グループID
    public static int I_GROUP_ID_DEMO = 1;
    /**
     * This constant and the next both hold 2, so an equality check cannot tell them apart.
     */
    public static int I_GROUP_ID_FLAG = 2;
    public static int I_GROUP_ID_MAZDA = 2;
    public static int I_GROUP_ID_AXA = 3;
    public static int I_GROUP_ID_HONDA = 4;
    public static int I_GROUP_ID_HONDA2 = 5;
    public static int I_GROUP_ID_NISSAN = 6;
    public static int I_GROUP_ID_RENAULT = 7;
    public static int I_GROUP_ID_JA = 8;

    // プライバシーポリシー、会社情報 用ID
    public static int I_PRIVACY_URL_ID = 1;   // プライバシーポリシー
    /**
     * WebViewActivity compares urlId with these two values to choose the page title and to fill
     * the request's info field.
     */
    public static int I_COMPANY_URL_ID = 2;   // 会社情報

    //診断フロー用の質問と回答
    public static enum QA01 {
        /**
         * QUESTION is always declared first, so its ordinal is 0 and ANSWERn has ordinal n.
         */
        QUESTION("状況選択"),
        ANSWER1("エンジンがかからない"),
        ANSWER2("パンク"),
        ANSWER3("キー閉じ込み"),
        ANSWER4("ガス欠・電欠"),
        /**
         * The lone semicolon ends the constant list; the field and methods after it need it.
         */
        ;

        /**
         * Set once by the constructor and never changed, since no setter exists.
         */
        private String text;

        /**
         * Enum constructors are implicitly private and run once for each constant when the class
         * loads.
         */
        private QA01(String text) {
            this.text = text;
        }

        /**
         * Returns the label as given in the declaration, for example QA01.ANSWER2.getText() gives
         * the flat-tire choice.
         */
        public String getText() {
            return text;
        }

    }

    public static enum QA02 {
        /**
         * QA02 has two answers, so values().length is 3.
         */
        QUESTION("走行中エンジンが止まりましたか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ;

        private String text;

        private QA02(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA03 {
        QUESTION("キーは回りますか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ;

        private String text;

        private QA03(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA04 {
        /**
         * QA04 has four answers; ANSWER4.ordinal() is 4.
         */
        QUESTION("キーを回すと音がしますか？"),
        ANSWER1("キュルキュル、モーターの回る音がする"),
        ANSWER2("カチカチ、モーターは回っていない"),
        ANSWER3("音がしない"),
        ANSWER4("わからない"),
        ;

        private String text;

        private QA04(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA05 {
        /**
         * QA05 has five answers, the most along with QA09 and QA16, so values().length is 6.
         */
        QUESTION("最近以下のようなことがありましたか？"),
        ANSWER1("しばらく車に乗っていなかった"),
        ANSWER2("バッテリーが古い"),
        ANSWER3("ヘッドライトや室内灯を消し忘れた"),
        ANSWER4("エンジンを切ったままステレオ等を使っていた"),
        ANSWER5("わからない"),
        ;

        private String text;

        private QA05(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA06 {
        QUESTION("何かにぶつけましたか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ;

        private String text;

        private QA06(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA07 {
        /**
         * QA07 lists one answer per wheel, four in all.
         */
        QUESTION("どのタイヤがパンクしていますか？"),
        ANSWER1("左前輪"),
        ANSWER2("右前輪"),
        ANSWER3("左後輪"),
        ANSWER4("右後輪"),
        ;

        private String text;

        private QA07(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * QA08 has three answers, so values() returns QUESTION plus ANSWER1 to ANSWER3.
     */
    public static enum QA08 {
        QUESTION("スペアタイヤはありますか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ANSWER3("わからない"),
        ;

        private String text;

        private QA08(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA09 {
        QUESTION("以下にあてはまるものがありますか？"),
        ANSWER1("ローダウン"),
        ANSWER2("タイヤのインチアップ"),
        ANSWER3("エアロ装着あり"),
        ANSWER4("ロックナット使用あり"),
        ANSWER5("わからない"),
        ;

        private String text;

        private QA09(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA10 {
        /**
         * QA10's three answers give ordinals 1 to 3 after QUESTION at 0.
         */
        QUESTION("鍵はどこにありますか？"),
        ANSWER1("トランク"),
        ANSWER2("車内"),
        ANSWER3("見当たらない"),
        ;

        private String text;

        private QA10(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA11 {
        QUESTION("車内にトランクを開けるボタンやレバーはついていますか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ANSWER3("わからない"),
        ;

        private String text;

        private QA11(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA12 {
        QUESTION("現在エンジンはかかっていますか？"),
        ANSWER1("はい"),
        ANSWER2("いいえ"),
        ANSWER3("わからない"),
        ;

        private String text;

        private QA12(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA13 {
        QUESTION("燃料は残っていますか？"),
        ANSWER1("余裕がある"),
        ANSWER2("あまりない"),
        ANSWER3("わからない"),
        ;

        private String text;

        private QA13(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA14 {
        /**
         * QA14 has four answers; the last one is the "don't know" choice, as in most of these
         * enums.
         */
        QUESTION("鍵の形を選んでください"),
        ANSWER1("外溝"),
        ANSWER2("内溝"),
        ANSWER3("その他"),
        ANSWER4("わからない"),
        ;

        private String text;

        private QA14(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA15 {
        QUESTION("燃料計の針はどうなっていますか？"),
        ANSWER1("燃料計の針がEを指している"),
        ANSWER2("残っている"),
        ANSWER3("わからない"),
        ;

        private String text;

        private QA15(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    public static enum QA16 {
        /**
         * QA16 closes the set with five fuel answers, so values().length is 6 and
         * ANSWER5.ordinal() is 5.
         */
        QUESTION("燃料の種類を教えてください。"),
        ANSWER1("レギュラーガソリン"),
        ANSWER2("ハイオクガソリン"),
        ANSWER3("軽油"),
        ANSWER4("電気"),
        ANSWER5("わからない"),
        ;

        private String text;

        private QA16(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

}
