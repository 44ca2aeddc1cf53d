/*
 * Process-wide singleton that implements four interfaces (logging, location provider, event
 * handling and the key-event callback) through one Object field, delegate, which each method casts
 * to the type it needs: ServiceWrapper for logging and events, LocationProvider for location,
 * Context for the device check and OAID request, CallbackState for key events. getInstance fills
 * delegate with a new ServiceWrapper, and setUsageMode can swap it for a provider or null. One
 * boolean, started, is read and written by init, onKeyEventHandled, isDeviceSupported,
 * requestOaid, handleEvent and onLocation, each giving it its own meaning, so a call to one method
 * changes how others behave.
 */
package app.log;

import app.bridge.ActionRunnable;

import app.location.ServiceWrapper;

import app.location.scan.BackgroundTask;

import app.provider.PhoneStateProvider;

import app.push.ByteString;

import app.oaid.bind.ServiceBinder;
import app.oaid.bind.ServiceConnector;

import app.osd.LocationProvider;

import app.oaid.EventHandler;
import oaid.OaidCallback;
import oaid.OaidException;

import io.flutter.embedding.android.KeyboardManager;

import app.keyevent.CallbackState;

import app.collector.StateHolder;

import app.collector.channel.TimedChannel;
import app.collector.channel.Channel;
import app.collector.channel.ChannelEvent;

import app.timer.Ticker;

import cache.CachedLocation;

import app.sensor.AccelerometerService;
import app.cell.CellService;
import app.context.AppContext;
import app.cell.CellManager;
import collection.CollectionCallback;

import app.logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amap.location.support.bean.location.AmapLocation;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.HashMap;

import repeackage.com.qiku.id.QikuIdmanager;

import app.osd.CarProvider;
import app.osd.RideProvider;

public final class SdkFacade implements Logger2, LocationProvider, EventHandler, KeyboardManager.Responder.OnKeyEventHandledCallback {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    public static SdkFacade instance;

    /**
     * Holds whatever object the current method casts it to; after setUsageMode runs it no longer
     * holds the ServiceWrapper the logging and event methods read.
     */
    public Object delegate;
    /**
     * Shared flag; see each method for what setting or clearing it does.
     */
    public boolean started;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, the inner
     * check stops a second thread that waited on the lock from building another one.
     */
    public static SdkFacade getInstance() {
        if (instance == null) {
            synchronized (SdkFacade.class) {
                if (instance == null) {
                    ServiceWrapper wrapper = new ServiceWrapper();
                    SdkFacade facade = new SdkFacade();
                    facade.delegate = wrapper;
                    facade.started = false;
                    // Published only after delegate and started are set, so callers of the outer
                    // check see a filled object.
                    instance = facade;
                }
            }
        }
        return instance;
    }

    /**
     * This and the other logging methods below pass their arguments unchanged to the
     * ServiceWrapper in delegate, so they need delegate to still hold it.
     */
    @Override
    public void debug(String tag, String msg) {
        ((ServiceWrapper) delegate).debug(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        ((ServiceWrapper) delegate).error(tag, msg, tr);
    }

    @Override
    public void info(String msg) {
        ((ServiceWrapper) delegate).info(msg);
    }

    @Override
    public void infoWithTag(String tag, String msg) {
        ((ServiceWrapper) delegate).infoWithTag(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        ((ServiceWrapper) delegate).verbose(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        ((ServiceWrapper) delegate).warn(tag, msg);
    }

    /**
     * With no provider in delegate the answer is false; otherwise the provider decides.
     */
    @Override
    public boolean isAvailable() {
        LocationProvider provider = (LocationProvider) delegate;
        if (provider == null) {
            return false;
        } else {
            return provider.isAvailable();
        }
    }

    /**
     * Runs its body once: started is set first, so any later call, and any handleEvent call,
     * returns early.
     */
    public void init(Context ctx, String externalPath) {
        if (!started) {
            started = true;
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so logging is enabled for a debuggable
            // build and disabled otherwise.
            setEnabled((ctx.getApplicationInfo().flags & 2) != 0);
            String path;
            // A null path falls back to the documents path plus "/pushSdk/" plus the package name,
            // for example ".../pushSdk/com.example.app". The path is logged and kept as the
            // folder FlushTask writes to.
            if (externalPath == null) {
                path = MzSystemUtils.getDocumentsPath(ctx) + "/pushSdk/" + ctx.getPackageName();
            } else {
                path = externalPath;
            }
            ((ServiceWrapper) delegate).payload = path;
            // Logged after payload is set, through the same ServiceWrapper.
            info(path);
        }
    }

    /**
     * started guards a single call here: a second call throws. Each call decrements the pending
     * count and ORs in handled; when the count reaches 0 and no call reported handled, the key
     * event is dispatched again. Example: pending 2, calls with false then false give 1 then 0
     * with result false, so it redispatches; if either call passed true, it does not.
     */
    @Override
    public void onKeyEventHandled(boolean handled) {
        if (started) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        } else {
            started = true;
            CallbackState state = (CallbackState) delegate;
            int remaining = state.pending - 1;
            state.pending = remaining;
            state.result = state.result | handled;
            if (remaining == 0 && !state.result) {
                state.dispatcher.redispatchKeyEvent(state.id);
            }
        }
    }

    /**
     * Needs delegate to be a Context; a null one gives false.
     */
    @Override
    public boolean isDeviceSupported() {
        Context ctx = (Context) delegate;
        if (ctx == null) {
            return false;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            // A missing package makes getPackageInfo throw NameNotFoundException, so the catch
            // returns false.
            PackageInfo info = pm.getPackageInfo("com.qiku.id", 0);
            if (info != null) {
                return true;
            }
            // Clearing started here makes requestOaid call the manager directly instead of binding
            // the service.
            started = false;
            return new QikuIdmanager().isSupported();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mode 5 selects the car provider, mode 6 the ride provider, any other value clears delegate;
     * each change is recorded under the "osd" tag.
     */
    public void setUsageMode(int mode) {
        if (mode == 5) {
            delegate = new CarProvider();
            Logger.record("osd", "use car");
        } else if (mode == 6) {
            delegate = new RideProvider();
            Logger.record("osd", "use ride");
        } else {
            // Nothing to clear, so it returns without recording.
            if ((LocationProvider) delegate == null) {
                return;
            }
            delegate = null;
            Logger.record("osd", "no use");
        }
    }

    /**
     * Does nothing when delegate holds no Context, so the callback is never called in that case.
     */
    @Override
    public void requestOaid(OaidCallback callback) {
        Context ctx = (Context) delegate;
        if (ctx != null) {
            if (started) {
                // With started set, the id comes from binding this service action; the intent is
                // restricted to one package, as Android needs an explicit intent to bind a
                // service.
                Intent intent = new Intent("qiku.service.action.id");
                intent.setPackage("com.qiku.id");
                ServiceBinder.bind(ctx, intent, callback, new ServiceConnector());
            } else {
                try {
                    QikuIdmanager manager = new QikuIdmanager();
                    String oaid = manager.getOAID();
                    // A null or empty id is turned into an OaidException so it reaches onOaidError
                    // like any other failure, including an exception thrown by onOaid itself.
                    if (oaid == null || oaid.length() == 0) {
                        throw new OaidException("OAID/AAID acquire failed");
                    }
                    callback.onOaid(oaid);
                } catch (Exception e) {
                    callback.onOaidError(e);
                }
            }
        }
    }

    /**
     * No-op without a provider; the reset is recorded first, and any exception from the provider
     * is swallowed.
     */
    @Override
    public void reset() {
        LocationProvider provider = (LocationProvider) delegate;
        if (provider != null) {
            try {
                Logger.record("osd", "reset");
                provider.reset();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setWriteEnabled(boolean enabled) {
        ((ServiceWrapper) delegate).setWriteEnabled(enabled);
    }

    /**
     * Dispatches on category: 10 routes obj to a channel chosen by priority, 11 passes the network
     * type to every channel, 12 does no work, 13 shuts everything down, 14 pauses tickers, 15
     * restarts them; other categories are ignored.
     */
    @Override
    public void handleEvent(Object obj, int category, int priority, int type) {
        // Once started is set, by category 13 or by init, every later event is dropped here.
        if (started) {
            return;
        }
        if (category == 10) {
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            switch (priority) {
                case 1: {
                    // Priority 1 counts events per type in the primary channel; a type with no
                    // entry starts at 0, so the first type-3 event stores 3 to 1 and the next 3 to
                    // 2, then the channel is sampled and RECEIVED posted.
                    TimedChannel channel = sh.primary;
                    if (channel != null) {
                        // count events per type
                        HashMap counts = channel.counts;
                        int count = counts.get(Integer.valueOf(type)) != null
                                ? ((Integer) counts.get(Integer.valueOf(type))).intValue() : 0;
                        counts.put(type, count + 1);
                        channel.sampler.sample();
                        channel.events.post(ChannelEvent.RECEIVED);
                        return;
                    } else {
                        return;
                    }
                }
                case 2: {
                    // Priorities 2, 3 and 5 need obj to be a byte array; priority 4 needs a
                    // String, encoded with the shared charset; a null channel drops the event.
                    Channel channel = sh.channelB;
                    if (channel != null) {
                        channel.send((byte[]) obj);
                        return;
                    } else {
                        return;
                    }
                }
                case 3: {
                    Channel channel = sh.channelD;
                    if (channel != null) {
                        channel.send((byte[]) obj);
                        return;
                    } else {
                        return;
                    }
                }
                case 4: {
                    Channel channel = sh.channelE;
                    if (channel != null) {
                        channel.send(((String) obj).getBytes(StateHolder.charset));
                        return;
                    } else {
                        return;
                    }
                }
                case 5: {
                    Channel channel = sh.channelC;
                    if (channel != null) {
                        channel.send((byte[]) obj);
                        return;
                    } else {
                        return;
                    }
                }
                default:
                    sh.getClass();
                    return;
            }
        }
        if (category == 11) {
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            int netType;
            // The network type is read while holding the state's lock.
            synchronized (sh.lock) {
                ((CellService) AppContext.services.getBuffer()).getClass();
                netType = PhoneStateProvider.instance.getNetworkType();
            }
            TimedChannel primary = sh.primary;
            if (primary != null) {
                // A type of -1 skips sampling and the 20 000 timer start for the primary channel,
                // but the other channels still get the -1 in onSignal.
                if (netType != -1) {
                    primary.sampler.sample();
                    primary.timer.start(20_000L);
                }
            }
            Channel channelB = sh.channelB;
            if (channelB != null) {
                channelB.onSignal(netType);
            }
            Channel channelD = sh.channelD;
            if (channelD != null) {
                channelD.onSignal(netType);
            }
            Channel channelE = sh.channelE;
            if (channelE != null) {
                channelE.onSignal(netType);
            }
            Channel channelC = sh.channelC;
            if (channelC != null) {
                channelC.onSignal(netType);
            }
            return;
        }
        if (category == 12) {
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            sh.getClass();
            return;
        }
        // Sets started first, so no event after this one is handled; shuts down the channel, stops
        // each existing channel's events, timer, sender and ticker, unregisters the listener held
        // in extra, and then submits the background task.
        if (category == 13) {
            started = true;
            ((ByteString) ((ServiceWrapper) delegate).channel).shutdown();
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            TimedChannel primary = sh.primary;
            if (primary != null) {
                primary.events.stop();
                primary.timer.stop();
            }
            Channel channelB = sh.channelB;
            if (channelB != null) {
                channelB.sender.stop();
                channelB.ticker.stop();
            }
            Channel channelD = sh.channelD;
            if (channelD != null) {
                channelD.sender.stop();
                channelD.ticker.stop();
            }
            Channel channelE = sh.channelE;
            if (channelE != null) {
                channelE.sender.stop();
                channelE.ticker.stop();
            }
            Channel channelC = sh.channelC;
            if (channelC != null) {
                channelC.sender.stop();
                channelC.ticker.stop();
            }
            // The scheduler returned here is cast to CellManager to remove the listener.
            AccelerometerService accel = AppContext.services.getScheduler();
            ActionRunnable action = (ActionRunnable) ((ServiceWrapper) delegate).extra;
            CellManager cell = (CellManager) accel;
            cell.unregisterListener(action);
            ((ByteString) ((ServiceWrapper) delegate).channel).submit(new BackgroundTask(7, this));
            return;
        }
        // Unregisters the listener and cancels each existing ticker, but leaves started and the
        // senders alone, so a later category 15 event is still handled.
        if (category == 14) {
            AccelerometerService accel = AppContext.services.getScheduler();
            ActionRunnable action = (ActionRunnable) ((ServiceWrapper) delegate).extra;
            CellManager cell = (CellManager) accel;
            cell.unregisterListener(action);
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            TimedChannel primary = sh.primary;
            if (primary != null) {
                Ticker ticker = primary.timer;
                if (ticker != null) {
                    ticker.cancel();
                }
            }
            Channel channelB = sh.channelB;
            if (channelB != null) {
                Ticker ticker = channelB.ticker;
                if (ticker != null) {
                    ticker.cancel();
                }
            }
            Channel channelC = sh.channelC;
            if (channelC != null) {
                Ticker ticker = channelC.ticker;
                if (ticker != null) {
                    ticker.cancel();
                }
            }
            Channel channelD = sh.channelD;
            if (channelD != null) {
                Ticker ticker = channelD.ticker;
                if (ticker != null) {
                    ticker.cancel();
                }
            }
            Channel channelE = sh.channelE;
            if (channelE != null) {
                Ticker ticker = channelE.ticker;
                if (ticker != null) {
                    ticker.cancel();
                }
            }
            return;
        }
        // Registers the listener from extra with the payload cast to CollectionCallback, then
        // restarts every existing ticker with 20; null channels or tickers are skipped.
        if (category == 15) {
            AccelerometerService accel = AppContext.services.getScheduler();
            ActionRunnable action = (ActionRunnable) ((ServiceWrapper) delegate).extra;
            CollectionCallback callback = (CollectionCallback) ((ServiceWrapper) delegate).payload;
            CellManager cell = (CellManager) accel;
            cell.registerListener(action, callback);
            StateHolder sh = (StateHolder) ((ServiceWrapper) delegate).state;
            TimedChannel primary = sh.primary;
            if (primary != null) {
                Ticker ticker = primary.timer;
                if (ticker != null) {
                    // enabled is cleared before each start, in the same order for every ticker.
                    ticker.enabled = false;
                    ticker.start(20L);
                }
            }
            Channel channelB = sh.channelB;
            if (channelB != null) {
                Ticker ticker = channelB.ticker;
                if (ticker != null) {
                    ticker.enabled = false;
                    ticker.start(20L);
                }
            }
            Channel channelC = sh.channelC;
            if (channelC != null) {
                Ticker ticker = channelC.ticker;
                if (ticker != null) {
                    ticker.enabled = false;
                    ticker.start(20L);
                }
            }
            Channel channelD = sh.channelD;
            if (channelD != null) {
                Ticker ticker = channelD.ticker;
                if (ticker != null) {
                    ticker.enabled = false;
                    ticker.start(20L);
                }
            }
            Channel channelE = sh.channelE;
            if (channelE != null) {
                Ticker ticker = channelE.ticker;
                if (ticker != null) {
                    ticker.enabled = false;
                    ticker.start(20L);
                }
            }
        }
    }

    /**
     * Without a provider every location is dropped. A type-0 location resets the provider only if
     * started is set, then clears it, so repeated type-0 locations reset once. Only a
     * CachedLocation of type 1 is forwarded; other locations are dropped.
     */
    @Override
    public void onLocation(AmapLocation location) {
        LocationProvider provider = (LocationProvider) delegate;
        if (provider == null) {
        } else {
            if (location.getType() == 0) {
                if (started) {
                    reset();
                }
                started = false;
                return;
            }
            if (location instanceof CachedLocation) {
                CachedLocation cached = (CachedLocation) location;
                int type = cached.getType();
                if (type == 1) {
                    // Set before forwarding, so the next type-0 location resets the provider even
                    // if onLocation throws.
                    started = true;
                    try {
                        provider.onLocation(location);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Forwards to the ServiceWrapper; init calls this with the debuggable flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        ((ServiceWrapper) delegate).setEnabled(enabled);
    }
}
