package callbacks;

import app.offline2.OfflineLocationDatabase;
import database.DatabaseCallback;

/**
 * Database callback by kind. Kind 12 serves OfflineLocationDatabase's statistics file: it creates
 * the origin tables, and an upgrade drops them and creates them anew.
 */
public final class CaseCallback implements DatabaseCallback {

    public final int kind;
    public final Object target;

    public CaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCreate() {
        if (kind == 12) {
            ((OfflineLocationDatabase) target).createOriginTables();
        }
    }

    @Override
    public void onUpgrade() {
        if (kind == 12) {
            OfflineLocationDatabase database = (OfflineLocationDatabase) target;
            database.statisticsDb.dropTable("AP");
            database.statisticsDb.dropTable("CL");
            database.createOriginTables();
        }
    }

    @Override
    public void onOpen() {
    }
}
