/*
 * Answers the PhoneStateService queries by forwarding each one to the PhoneStateProvider singleton
 * and returning its result unchanged. It holds no state, so every call reads
 * PhoneStateProvider.instance, which must be set first. refresh and getCells make the same
 * provider call; refresh only drops the returned list.
 */
package app.cell;

import java.util.List;

import app.cell.query.CellQuery;
import app.phone.PhoneStateService;
import app.provider.PhoneStateProvider;
import collection.CollectionCallback;

/**
 * Phone state service of the registry (ServiceHolder): answers from PhoneStateProvider and adds
 * listener calls under their plain names.
 */
public class CellService implements PhoneStateService {
    public boolean registerListener(CellQuery listener, CollectionCallback callback) {
        return PhoneStateProvider.instance.checkAccess(listener, callback);
    }

    public boolean unregisterListener(CellQuery listener) {
        return PhoneStateProvider.instance.hasPermission(listener);
    }

    /** Asks the phone for a fresh cell list; listeners get it when it arrives. */
    public void refresh() {
        // The list this call returns is dropped here; a caller who needs it at once uses getCells
        // instead.
        PhoneStateProvider.instance.getCells();
    }

    @Override
    public String getCarrier() {
        return PhoneStateProvider.instance.getCarrier();
    }

    @Override
    public boolean isSimReady() {
        return PhoneStateProvider.instance.isSimReady();
    }

    @Override
    public boolean hasPermission(CellQuery query) {
        return PhoneStateProvider.instance.hasPermission(query);
    }

    @Override
    public boolean checkAccess(CellQuery query, CollectionCallback callback) {
        return PhoneStateProvider.instance.checkAccess(query, callback);
    }

    @Override
    public int getCellId() {
        return PhoneStateProvider.instance.getCellId();
    }

    /**
     * The raw List comes back exactly as the provider returns it, with no copy or filtering here.
     */
    @Override
    public List getCells() {
        return PhoneStateProvider.instance.getCells();
    }

    @Override
    public int getSignalLevel() {
        return PhoneStateProvider.instance.getSignalLevel();
    }

    @Override
    public int getNetworkType() {
        return PhoneStateProvider.instance.getNetworkType();
    }
}
