/*
 * Holds the DDL for the channel table: one full CREATE plus a series of ALTER steps that each add
 * a group of columns to an older table. The CREATE already includes every column that any ALTER
 * step adds. The ALTER steps are therefore meant only for tables created before those columns
 * existed. Java chooses the Android or SQLCipher overload from the declared type of the db
 * argument. Only the full create and two ALTER groups have SQLCipher overloads.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * channel 表的版本化 DDL。
 *
 * 部分方法另有 SQLCipher 变体，SQL 相同，仅数据库类不同。
 */
public class ChannelSchema {

    // ======================================================================
    // 建表 DDL
    // ======================================================================

    /**
     * 创建 channel 表 + 索引。
     */
    public static void createChannelTables(SQLiteDatabase db) {
        // Table before index, because CREATE INDEX needs the table to exist; both statements fail
        // if a channel table or index of these names is already present.
        db.execSQL(getChannelTableSql());
        db.execSQL(getChannelIndexSql());
    }

    /**
     * Runs the identical SQL strings as the Android overload, so the two database kinds end up
     * with the same schema.
     */
    public static void createChannelTables(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(getChannelTableSql());
        db.execSQL(getChannelIndexSql());
    }

    /**
     * With channel_location leading, SQLite can use this index to fetch channels of one location
     * already sorted by channel_order, and channel_id completes the key.
     */
    private static String getChannelIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
    }

    /**
     * The column set here is the union of every ALTER step below plus the base columns, so a table
     * built from this string needs none of those steps.
     */
    private static String getChannelTableSql() {
        return "CREATE TABLE channel(" +
            "channel_id INTEGER DEFAULT 0," +
            "channel_company INTEGER DEFAULT 0," +
            "channel_app_id INTEGER DEFAULT 0," +
            "channel_app_identifier TEXT DEFAULT ''," +
            "channel_company_identifier TEXT DEFAULT ''," +
            "channel_name TEXT DEFAULT ''," +
            "channel_show_type INTEGER DEFAULT 0," +
            "channel_show_in_client INTEGER DEFAULT 0," +
            "channel_type INTEGER DEFAULT 0," +
            "channel_order INTEGER DEFAULT 0," +
            "channel_series_id TEXT DEFAULT ''," +
            "channel_location INTEGER DEFAULT 0," +
            "channel_identifier TEXT DEFAULT ''," +
            "channel_page_line_count INTEGER DEFAULT 0," +
            "channel_second_name TEXT DEFAULT ''," +
            "channel_inside_split INTEGER DEFAULT 0," +
            "channel_top_split_phone INTEGER DEFAULT 0," +
            "channel_top_split_pad INTEGER DEFAULT 0," +
            "channel_top_split_pad_land INTEGER DEFAULT 0," +
            "channel_inside_split_phone INTEGER DEFAULT 0," +
            "channel_inside_split_pad INTEGER DEFAULT 0," +
            "channel_inside_split_pad_land INTEGER DEFAULT 0," +
            "view_count INTEGER DEFAULT 0," +
            "view_count_status INTEGER DEFAULT 0," +
            "channel_show_style INTEGER DEFAULT 0," +
            "in_page INTEGER DEFAULT 0," +
            "top_split INTEGER DEFAULT 0," +
            "model_pc INTEGER DEFAULT 0," +
            "model_phone INTEGER DEFAULT 0," +
            "color_phone INTEGER DEFAULT 0," +
            "picture_position INTEGER DEFAULT 0," +
            "logo_phone TEXT DEFAULT ''," +
            "channel_org_id INTEGER DEFAULT 0," +
            "channel_bg_img TEXT DEFAULT ''," +
            "channel_logo TEXT DEFAULT ''," +
            "channel_bg_color INTEGER DEFAULT 0," +
            "channel_view_style INTEGER DEFAULT 0," +
            "channel_cover_radius INTEGER DEFAULT 0," +
            "channel_slide_style INTEGER DEFAULT 0," +
            "channel_json TEXT DEFAULT '')";
    }

    // ======================================================================
    // ALTER TABLE 升级步骤
    // ======================================================================

    /** 新增 channel_page_line_count（页面行数）*/
    public static void addPageLineCountColumn(SQLiteDatabase db) {
        // SQLite rejects ADD for an existing column, so this and every later ALTER step must run
        // at most once per table and never on one made by createChannelTables.
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /** 新增页面布局字段（in_page/top_split/model_pc/model_phone/color_phone/logo_phone）*/
    public static void addPageLayoutColumns(SQLiteDatabase db) {
        // The six statements run one by one with no transaction here, so a failure part way leaves
        // the earlier columns added; rerunning the method then fails on the first duplicate.
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    /** 新增 picture_position（图片定位） */
    public static void addPicturePositionColumn(SQLiteDatabase db) {
        // Existing rows read 0 for the new column because of the DEFAULT, not NULL.
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /** 新增组织 id + 背景图 + logo */
    public static void addOrgAndImageColumns(SQLiteDatabase db) {
        // Same three statements as the SQLCipher overload further down; changes to one must be
        // mirrored in the other to keep the two schemas equal.
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /** 新增视图样式字段（view_style/bg_color/cover_radius/slide_style）*/
    public static void addViewStyleColumns(SQLiteDatabase db) {
        // Mirrored by the SQLCipher overload at the end of the class; both add the same four
        // integer columns defaulting to 0.
        db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }

    /** 新增 split 字段（second_name / inside_split / top_split_*）*/
    public static void addSplitColumns(SQLiteDatabase db) {
        // channel_inside_split is added here, while its per-device variants come later in
        // addInsideSplitAndViewColumns, so a table goes through this step before that one.
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /** 新增 channel_json */
    public static void addChannelJsonColumn(SQLiteDatabase db) {
        // Text column defaulting to '', so code reading existing rows gets an empty string rather
        // than NULL.
        db.execSQL("ALTER TABLE channel ADD channel_json TEXT DEFAULT ''");
    }

    /** 新增 inside_split 设备变体 + view_count 字段 */
    public static void addInsideSplitAndViewColumns(SQLiteDatabase db) {
        // Besides the per-device inside split values, this step also adds view_count,
        // view_count_status and channel_show_style, all integers defaulting to 0.
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }

    // ======================================================================
    // SQLCipher 变体及 company / app 字段
    // ======================================================================

    /** SQLCipher 变体: 新增组织 id + 背景图 + logo */
    public static void addOrgAndImageColumns(net.sqlcipher.database.SQLiteDatabase db) {
        // Identical SQL to the Android overload; it exists only because the SQLCipher database
        // type does not share a type with the Android one.
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /** 新增 company / app 字段 */
    public static void addChannelCompanyAndAppColumns(SQLiteDatabase db,
            String appIdentifier, String companyIdentifier, int companyId) {
        // Parameter order here is appIdentifier, companyIdentifier, companyId, unlike the category
        // schemas. Each value is spliced into the SQL as the DEFAULT that existing rows take.
        // channel_app_id gets the fixed literal instead.
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1481603763");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    /** SQLCipher 变体: 新增视图样式字段 */
    public static void addViewStyleColumns(net.sqlcipher.database.SQLiteDatabase db) {
        // Keep in step with the Android overload above; both must add the same columns with the
        // same defaults.
        db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
    }
}
