// Stand-in for AMap's soft-RTK GNSS locator plugin (com.amap.ams.gnss), which no registry serves.
package com.amap.ams.gnss;

import location.filter.LocationSource;

/** Without the plugin no soft-RTK fix is produced: start and stop only track the state. */
public class GnssSoftLocator extends LocationSource {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
