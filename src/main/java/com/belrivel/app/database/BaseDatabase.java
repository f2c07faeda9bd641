/*
 * Defines the SQLite database "super" at version 1 and registers its two search tables with the
 * base SQLite class.
 */
package com.belrivel.app.database;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.db.SQLite;
import com.fenrilio.helper.db.SQLiteInit;
import com.fenrilio.helper.db.SQLiteTable;

@SQLiteInit(name = "super", version = 1)
public class BaseDatabase extends SQLite {

    /**
     * The table objects are static, so every BaseDatabase instance and every other caller share
     * the same two instances that createSQLiteTables returns.
     */
    public static CircleSearchTable circleTable = new CircleSearchTable();
    public static AllSearchTable allTable = new AllSearchTable();

    public BaseDatabase(AppApplication application) {
        super(application);
    }

    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[] {circleTable,allTable};
    }


}
