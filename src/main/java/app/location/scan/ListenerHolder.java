/*
 * Collects cell tower information from a TelephonyManager and shares it with listeners. Cell lists
 * arrive in two ways: system callbacks call onCellInfo or onServiceLost, and getCells queries the
 * system on demand. Both paths convert platform CellInfo objects into the app's GSM, CDMA, LTE and
 * NR cell types through convert, cache the result in cells and stamp lastSeen. checkAccess adds a
 * listener adapter and starts telephony listening; hasPermission removes a query's adapters and
 * stops listening once none remain. The telephony, callback and cellInfoCallback fields are not
 * assigned here, and each method that uses telephony checks it for null first.
 */
package app.location.scan;

import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cell.BaseCell;
import app.cell.CdmaCell;
import app.cell.GsmCell;
import app.cell.LteCell;
import app.cell.NrCell;
import app.cell.query.CellQuery;
import app.location.callback.CallbackAdapter;
import app.phone.PhoneStateService;
import collection.CollectionCallback;
import logging.Logger2;
import telephony.Callback;
import telephony.CellInfoCallback;

/**
 * Phone state behind PhoneStateProvider: reads cells from the TelephonyManager, turns them into
 * app.cell cells, and hands changes to registered CellQuery listeners.
 */
public final class ListenerHolder implements PhoneStateService {
    /**
     * Elapsed-realtime milliseconds of the last conversion, whether it came from a callback or
     * from getCells.
     */
    public long lastSeen;
    /**
     * When true, and a cellInfoCallback exists on API 29 or later, getCells also asks the system
     * for a fresh update.
     */
    public boolean priorityNewApi;
    public TelephonyManager telephony;
    public int deviceStatus;
    public CellInfoCallback cellInfoCallback;
    public Callback callback;
    /**
     * Last converted list. It is null until the first conversion and again after onServiceLost. It
     * is volatile so a write from one thread is seen by readers on others.
     */
    private volatile List<BaseCell> cells;
    /**
     * Copy-on-write, so each delivery loop iterates a snapshot while listeners are added or
     * removed.
     */
    private final CopyOnWriteArrayList<CallbackAdapter> adapters = new CopyOnWriteArrayList<>();

    /** New cell info from the system: converted, kept, and passed to listeners. */
    public void onCellInfo(List<CellInfo> infos) {
        List<BaseCell> converted = convert(infos);
        cells = converted;
        lastSeen = SystemClock.elapsedRealtime();
        for (CallbackAdapter adapter : adapters) {
            // Each adapter gets code 1 with the whole converted list, and all adapters share the
            // same list instance.
            adapter.post(1, 0, 0, converted);
        }
    }

    public void onServiceLost() {
        // Clearing the cache means a later failing getCells falls back to an empty list instead of
        // stale cells.
        cells = null;
        for (CallbackAdapter adapter : adapters) {
            adapter.post(3, 0, 0, null);
        }
    }

    private static List<BaseCell> convert(List<CellInfo> infos) {
        ArrayList<BaseCell> list = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (infos == null) {
            return list;
        }
        // One timestamp covers the whole batch, so every cell converted in this call gets the same
        // lastSeen.
        long now = SystemClock.elapsedRealtime();
        for (CellInfo info : infos) {
            BaseCell cell = null;
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                GsmCell gsm = new GsmCell();
                // String.valueOf turns a null MCC into the text "null", which the validity check
                // below relies on.
                gsm.mcc = String.valueOf(id.getMccString());
                gsm.mnc = String.valueOf(id.getMncString());
                gsm.lac = id.getLac();
                gsm.cid = id.getCid();
                gsm.strength = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                cell = gsm;
            } else if (info instanceof CellInfoCdma) {
                CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
                CdmaCell cdma = new CdmaCell();
                cdma.sid = id.getSystemId();
                cdma.nid = id.getNetworkId();
                cdma.bid = id.getBasestationId();
                cdma.strength = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
                cell = cdma;
            } else if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                LteCell lte = new LteCell();
                lte.mcc = String.valueOf(id.getMccString());
                lte.mnc = String.valueOf(id.getMncString());
                lte.tac = id.getTac();
                lte.ci = id.getCi();
                lte.strength = ((CellInfoLte) info).getCellSignalStrength().getDbm();
                cell = lte;
            } else if (info instanceof CellInfoNr) {
                // getCellIdentity on CellInfoNr is declared with the general CellIdentity type,
                // hence the cast.
                CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
                NrCell nr = new NrCell();
                nr.mcc = String.valueOf(id.getMccString());
                nr.mnc = String.valueOf(id.getMncString());
                nr.tac = id.getTac();
                nr.nci = id.getNci();
                nr.strength = ((CellInfoNr) info).getCellSignalStrength().getDbm();
                cell = nr;
            }
            // Any other CellInfo subclass leaves cell null and is skipped.
            if (cell != null) {
                cell.registered = info.isRegistered();
                // A cell counts as valid only when its MCC was reported.
                cell.valid = !"null".equals(cell.mcc);
                cell.lastSeen = now;
                list.add(cell);
            }
        }
        return list;
    }

    @Override
    public String getCarrier() {
        try {
            // getNetworkOperator gives the numeric MCC+MNC of the registered network. Any error,
            // or a missing manager, gives null.
            return telephony != null ? telephony.getNetworkOperator() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public boolean isSimReady() {
        try {
            return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean hasPermission(CellQuery query) {
        for (CallbackAdapter adapter : adapters) {
            if (adapter.target == query) {
                adapters.remove(adapter);
                adapter.clear();
            }
        }
        if (adapters.isEmpty() && telephony != null && callback != null) {
            telephony.listen(callback, PhoneStateListener.LISTEN_NONE);
        }
        return true;
    }

    @Override
    public boolean checkAccess(CellQuery query, CollectionCallback looper) {
        // The adapter is added before listening starts. listen is called again on every
        // registration with the same event mask.
        adapters.add(new CallbackAdapter(query, looper, 2));
        try {
            if (telephony != null && callback != null) {
                telephony.listen(callback, PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_SERVICE_STATE);
            }
            // Returns true even when telephony or callback is missing and nothing was started; it
            // returns false only when listen throws.
            return true;
        } catch (Throwable t) {
            Logger2.error("ListenerHolder", t);
            return false;
        }
    }

    @Override
    public int getCellId() {
        // Goes through getCells, so each call triggers a fresh system query. Returns the id of the
        // first registered GSM, LTE or CDMA cell. Registered NR cells are passed over, and -1
        // means no cell matched.
        List<BaseCell> current = getCells();
        for (BaseCell cell : current) {
            if (cell.registered) {
                if (cell instanceof GsmCell) {
                    return ((GsmCell) cell).cid;
                }
                if (cell instanceof LteCell) {
                    return ((LteCell) cell).ci;
                }
                if (cell instanceof CdmaCell) {
                    return ((CdmaCell) cell).bid;
                }
            }
        }
        return -1;
    }

    /** Current cells; asks the system for fresh ones (the answer also reaches listeners). */
    @Override
    public List getCells() {
        if (telephony == null) {
            return new ArrayList<>();
        }
        try {
            if (priorityNewApi && cellInfoCallback != null && android.os.Build.VERSION.SDK_INT >= 29) {
                // Runnable::run executes the callback on whatever thread delivers it. The fresh
                // answer arrives later through cellInfoCallback, while the code below reads what
                // the system holds right now.
                telephony.requestCellInfoUpdate(Runnable::run, cellInfoCallback);
            }
            List<CellInfo> infos = telephony.getAllCellInfo();
            List<BaseCell> converted = convert(infos);
            cells = converted;
            lastSeen = SystemClock.elapsedRealtime();
            return converted;
        } catch (SecurityException e) {
            // Without permission, the last cached list is returned, or an empty one if nothing is
            // cached.
            return cells != null ? cells : new ArrayList<>();
        } catch (Throwable t) {
            Logger2.error("ListenerHolder", t);
            return cells != null ? cells : new ArrayList<>();
        }
    }

    @Override
    public int getSignalLevel() {
        try {
            // Returns the platform's 0 to 4 signal level; 0 also covers a missing manager, missing
            // strength or any error.
            return telephony != null && telephony.getSignalStrength() != null ? telephony.getSignalStrength().getLevel() : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public int getNetworkType() {
        try {
            // Any failure maps to NETWORK_TYPE_UNKNOWN.
            return telephony != null ? telephony.getDataNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
        } catch (Throwable t) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
