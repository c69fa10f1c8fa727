/*
 * Builds the category_new table in SQLite, either fully at once or in a base shape that two ALTER
 * steps widen. createCategoryTableWithCompany already contains every column both steps add. Those
 * steps are therefore only for a table made by createCategoryTable. Running either step twice, or
 * after the full create, fails with a duplicate column error. The two creation methods make the
 * same index.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * category_new（分组一级分类）的版本化 DDL。
 */
public class CategorySchema {

    public static void createCategoryTableWithCompany(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
            "category_id INTEGER DEFAULT 0," +
            "category_company_id INTEGER DEFAULT 0," +
            "category_company_identifier TEXT DEFAULT ''," +
            "category_app_id INTEGER DEFAULT 0," +
            "category_app_identifier TEXT DEFAULT ''," +
            "category_channel_id INTEGER DEFAULT 0," +
            "category_name TEXT DEFAULT ''," +
            "category_book_count INTEGER DEFAULT 0," +
            "category_open_book_count INTEGER DEFAULT 0," +
            "category_order INTEGER DEFAULT 0," +
            "category_cover_url TEXT DEFAULT ''," +
            "category_cover_pad TEXT DEFAULT ''," +
            "category_cover_phone TEXT DEFAULT '')");
        // Leading with category_id lets SQLite use this index for id lookups, optionally narrowed
        // by channel, with rows kept in category_order.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Base shape without company, app and per-device cover columns; the two ALTER methods below
     * add them in any order.
     */
    public static void createCategoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
            "category_id INTEGER DEFAULT 0," +
            "category_channel_id INTEGER DEFAULT 0," +
            "category_name TEXT DEFAULT ''," +
            "category_book_count INTEGER DEFAULT 0," +
            "category_open_book_count INTEGER DEFAULT 0," +
            "category_order INTEGER DEFAULT 0," +
            "category_cover_url TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Both new columns default to an empty string, so existing rows read '' rather than NULL until
     * they are rewritten.
     */
    public static void addCoverPadAndPhoneColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }

    /**
     * Unlike the category_child variant, the parameter order is companyId, companyIdentifier,
     * appIdentifier; each value becomes the DEFAULT that existing rows take, and category_app_id
     * gets the fixed literal instead.
     */
    public static void addCategoryCompanyAndAppColumns(SQLiteDatabase db,
            int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1481603763");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
}
