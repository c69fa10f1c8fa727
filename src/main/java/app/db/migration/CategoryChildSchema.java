/*
 * Builds the category_child_new table with raw execSQL statements in two shapes: a full one that
 * already has the company and app columns, and a narrower one without them.
 * addCompanyAndAppColumns brings the narrower shape up to the full column set. A fresh database
 * calls one creation method, and an older one uses the ALTER step instead. Running both creation
 * methods on one database fails, because neither CREATE statement uses IF NOT EXISTS.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * category_child_new（分组二级分类，id+parent）的版本化 DDL。
 */
public class CategoryChildSchema {

    public static void createCategoryChildTableWithCompany(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
            "category_child_id INTEGER DEFAULT 0," +
            "category_child_app_id INTEGER DEFAULT 0," +
            "category_child_app_identifier TEXT DEFAULT ''," +
            "category_child_company_id INTEGER DEFAULT 0," +
            "category_child_company_identifier TEXT DEFAULT ''," +
            "category_channel_id INTEGER DEFAULT 0," +
            "category_parent_id INTEGER DEFAULT 0," +
            "category_name TEXT DEFAULT ''," +
            "category_book_count INTEGER DEFAULT 0," +
            "category_open_book_count INTEGER DEFAULT 0," +
            "category_order INTEGER DEFAULT 0," +
            "category_cover_url TEXT DEFAULT '')");
        // The index leads with category_child_id, so SQLite can use it for lookups by child id,
        // optionally narrowed by channel and then parent, with rows already ordered by
        // category_order.
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" +
            "category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * Same columns and index as the full variant minus the four company and app columns; callers
     * that later need those columns must follow it with addCompanyAndAppColumns.
     */
    public static void createCategoryChildTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
            "category_child_id INTEGER DEFAULT 0," +
            "category_channel_id INTEGER DEFAULT 0," +
            "category_parent_id INTEGER DEFAULT 0," +
            "category_name TEXT DEFAULT ''," +
            "category_book_count INTEGER DEFAULT 0," +
            "category_open_book_count INTEGER DEFAULT 0," +
            "category_order INTEGER DEFAULT 0," +
            "category_cover_url TEXT DEFAULT '')");
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" +
            "category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * The arguments are spliced directly into each DEFAULT clause, so rows that exist when this
     * runs take those values. category_child_app_id gets the fixed literal instead. SQLite appends
     * added columns at the end, so their order differs from the full create.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db,
            int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1481603763");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }
}
