/*
 * Checks that the category and category child tables built by the upgrade steps end up with the
 * same column names as those made directly by the company-aware creators. It also checks that a
 * row present before the upgrade gets the passed company values plus an app id the schema supplies
 * itself. Each test builds two in-memory databases: one with the full creator, and one with the
 * base creator followed by the ALTER steps.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategorySchemaTest {

    @Test
    public void categoryUpgradeReachesFullLayout() {
        // An in-memory database (null path) holds the reference layout; the index check also
        // proves the full creator builds its index on category_new.
        SQLiteDatabase full = SQLiteDatabase.create(null);
        CategorySchema.createCategoryTableWithCompany(full);
        assertEquals("category_new", Tables.indexTable(full, "tbl_category_new_id_ci_or"));

        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategorySchema.createCategoryTable(db);
        // Inserted before the ALTER steps so the final assertion shows what the added columns give
        // rows that already existed.
        db.execSQL("INSERT INTO category_new(category_id) VALUES (3)");
        CategorySchema.addCoverPadAndPhoneColumns(db);
        // The identifier arguments carry their own SQL quotes; the read-back below shows acme and
        // reader without them, so they are used as SQL literals.
        CategorySchema.addCategoryCompanyAndAppColumns(db, 12, "'acme'", "'reader'");

        // Tables.columns sorts the names, so this compares only the set of column names, not their
        // order, types or defaults.
        assertEquals(Tables.columns(full, "category_new"), Tables.columns(db, "category_new"));
        // 12, acme and reader come from the arguments; 1481603763 for the app id is passed by no
        // argument, so the step supplies it.
        assertEquals("12|acme|1481603763|reader", Tables.value(db, "SELECT category_company_id || '|' ||"
            + " category_company_identifier || '|' || category_app_id || '|' || category_app_identifier FROM category_new"));
    }

    @Test
    public void categoryChildUpgradeReachesFullLayout() {
        SQLiteDatabase full = SQLiteDatabase.create(null);
        CategoryChildSchema.createCategoryChildTableWithCompany(full);
        assertEquals("category_child_new", Tables.indexTable(full, "tbl_category_child_new_id_ci_pi_or"));

        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategoryChildSchema.createCategoryChildTable(db);
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (3)");
        // Unlike category, the child table has no cover step, so this single ALTER step reaches
        // the full layout.
        CategoryChildSchema.addCompanyAndAppColumns(db, 12, "'acme'", "'reader'");

        assertEquals(Tables.columns(full, "category_child_new"), Tables.columns(db, "category_child_new"));
        assertEquals("12|acme|1481603763|reader", Tables.value(db, "SELECT category_child_company_id || '|' ||"
            + " category_child_company_identifier || '|' || category_child_app_id || '|' ||"
            + " category_child_app_identifier FROM category_child_new"));
    }
}
