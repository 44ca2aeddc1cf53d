package app.phone;

import java.util.List;

import app.cell.query.CellQuery;
import collection.CollectionCallback;

/** The phone (cell) state service (names as the obfuscated interface has them). */
public interface PhoneStateService {
    /** Network operator (mcc + mnc). */
    String getCarrier();

    boolean isSimReady();

    /** Stops cell events for the listener. */
    boolean hasPermission(CellQuery query);

    /** Delivers cell events to the listener on the callback's looper. */
    boolean checkAccess(CellQuery query, CollectionCallback callback);

    /** Id of the serving cell, -1 when unknown. */
    int getCellId();

    /** Current cells (app.cell.BaseCell). */
    List getCells();

    /** Signal level 0..4 of the serving cell. */
    int getSignalLevel();

    /** TelephonyManager network type. */
    int getNetworkType();
}
