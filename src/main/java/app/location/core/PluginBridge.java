package app.location.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import binding.PluginAttachment;
import callbacks.ResizeResult;
import com.umeng.message.api.UPushAliasCallback;
import conversion.ResultConverter;
import dispatch.ContextSwitcher;
import dispatch.DispatcherRegistry;
import execution.CallbackRunner;
import failures.FailureDelivery;
import fontcallback.TypefaceCallback;
import fontload.FontLoadResult;
import fontload.TypefaceDelivery;
import functions.ValueMapper;
import intrinsics.SuspendState;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.n_2;
import io.flutter.plugin.platform.o_2;
import loaders.AsyncLoader;
import loaders.LoadTask;
import messaging.ResultCallback;
import oaid.OaidCallback;
import oaid.OaidException;
import oaid.OaidProvider;
import platformviews.CreateRequest;
import platformviews.PlatformViewHandler;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;
import push.AliasResultTask;
import push.PushPlugin;
import reply.ReplySink;
import results.ResultBatch;
import results.ResultListener;
import runtime.UnitValue;
import scheduling.IoScheduler;
import scheduling.Scheduler;
import streams.DataCollector;
import streams.DataStream;
import suspension.ResumeCallback;
import tasks.TaskContinuation;
import transform.MappingCollector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

public final class PluginBridge
        implements UPushAliasCallback, DataStream, AsyncLoader, OaidProvider, i_2, PlatformViewHandler, ResultListener {

    public static PluginBridge instance;
    public Object target;
    public Object delegate;

    public PluginBridge(PluginAttachment attachment) {
        this.target = null;
        this.delegate = attachment;
    }

    public static PluginBridge getInstance(Context context) {
        PluginBridge result = instance;
        if (result == null) {
            synchronized (PluginBridge.class) {
                result = instance;
                if (result == null) {
                    instance = result = new PluginBridge(context, 0);
                }
            }
        }
        return result;
    }

    @Override
    public void setHierarchySync(boolean enabled) {
        o_2 controller = (o_2) ((o_2) this.target).w.b;
        controller.r = enabled;
    }

    @Override
    public void onResult(ResultBatch batch) {
        ArrayList data = ResultConverter.toList(batch);
        ((ReplySink) this.delegate).send(data);
    }

    @Override
    public void c(io.flutter.view.h_2 bridge) {
        o_2 self = (o_2) this.target;
        self.i.a = bridge;
        n_2 impl = (n_2) this.delegate;
        impl.h.a = bridge;
    }

    @Override
    public long createTextureView(CreateRequest request) {
        o_2 self = (o_2) this.target;
        return self.w.createTextureView(request);
    }

    @Override
    public void offset(int viewId, double x, double y) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            return;
        }
        ((o_2) this.target).w.offset(viewId, x, y);
    }

    @Override
    public void setDirection(int viewId, int direction) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            impl.p.setDirection(viewId, direction);
            return;
        }
        ((o_2) this.target).w.setDirection(viewId, direction);
    }

    @Override
    public boolean g(int viewId) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            return false;
        }
        return ((o_2) this.target).g(viewId);
    }

    @Override
    public View h(int viewId) {
        Object tmp;
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            tmp = impl.h(viewId);
        } else {
            tmp = ((o_2) this.target).h(viewId);
        }
        return (View) tmp;
    }

    @Override
    public boolean isSupported() {
        KeyguardManager manager = (KeyguardManager) this.delegate;
        Context ctx = (Context) this.target;
        boolean flag = false;
        if (ctx == null) {
            return false;
        }
        if (manager == null) {
            return false;
        }
        try {
            Method method = manager.getClass().getDeclaredMethod("isSupported", new Class[0]);
            Object res = method.invoke(manager, new Object[0]);
            Objects.requireNonNull(res);
            flag = ((Boolean) res).booleanValue();
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    public void clearFocus(int viewId) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            impl.p.clearFocus(viewId);
            return;
        }
        ((o_2) this.target).w.clearFocus(viewId);
    }

    @Override
    public void request(OaidCallback callback) {
        KeyguardManager manager = (KeyguardManager) this.delegate;
        Context ctx = (Context) this.target;
        if (ctx == null) {
            return;
        }
        if (manager == null) {
            callback.onError(new OaidException("KeyguardManager not found"));
            return;
        }
        try {
            Method method = manager.getClass().getDeclaredMethod("obtainOaid", new Class[0]);
            Object result = method.invoke(manager, new Object[0]);
            if (result == null) {
                throw new OaidException("OAID obtain failed");
            }
            callback.onResult(result.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void l() {
        ((o_2) this.target).l();
        ((n_2) this.delegate).l();
    }

    @Override
    public Object load(TaskContinuation continuation) {
        Scheduler dispatcher = DispatcherRegistry.defaultDispatcher;
        return ContextSwitcher.withContext(
                IoScheduler.INSTANCE,
                new LoadTask(this, null),
                continuation);
    }

    @Override
    public void createLayerView(CreateRequest request) {
        ((o_2) this.target).w.createLayerView(request);
    }

    @Override
    public void dispose(int viewId) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(viewId) != null) {
            impl.p.dispose(viewId);
            return;
        }
        ((o_2) this.target).w.dispose(viewId);
    }

    @Override
    public void onMessage(boolean success, String str) {
        Activity activity = ((PushPlugin) this.target).activity;
        ResultCallback callback = (ResultCallback) this.delegate;
        Runnable task = new AliasResultTask(success, callback, str, 0);
        activity.runOnUiThread(task);
    }

    @Override
    public void onTouch(TouchEvent event) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(event.viewId) != null) {
            impl.p.onTouch(event);
            return;
        }
        ((o_2) this.target).w.onTouch(event);
    }

    @Override
    public Object collect(DataCollector collector, ResumeCallback continuation) {
        Object result = ((DataStream) this.target).collect(
                new MappingCollector(collector, (ValueMapper) this.delegate, 2), continuation);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    @Override
    public void resize(ResizeRequest request, ResizeResult callback) {
        n_2 impl = (n_2) this.delegate;
        if (impl.h(request.viewId) != null) {
            return;
        }
        ((o_2) this.target).w.resize(request, callback);
    }

    @Override
    public String getValue() {
        return (String) this.delegate;
    }

    public boolean isDetached() {
        return ((PluginAttachment) this.delegate) == null;
    }

    public void deliverTypeface(FontLoadResult result) {
        CallbackRunner executor = (CallbackRunner) this.delegate;
        TypefaceCallback handler = (TypefaceCallback) this.target;
        int status = result.status;
        if (status == 0) {
            Typeface face = result.typeface;
            executor.execute(new TypefaceDelivery(0, handler, face));
        } else {
            executor.execute(new FailureDelivery(handler, status));
        }
    }

    public PluginBridge(Context ctx, int type) {
        switch (type) {
            case 6:
                this.target = ctx;
                KeyguardManager kgm = (KeyguardManager) ctx.getSystemService("keyguard");
                this.delegate = kgm;
                break;
            default:
                this.target = ctx.getApplicationContext();
                String path = CommonUtils.read("");
                this.delegate = SdkUtils.convert(path);
                break;
        }
    }

    public PluginBridge(Object target) {
        this.target = target;
        this.delegate = null;
    }

    public PluginBridge(Object target, Object delegate) {
        this.target = target;
        this.delegate = delegate;
    }

    public PluginBridge(String id, CameraManager cm) throws CameraAccessException {
        this.delegate = id;
        CameraCharacteristics rec = cm.getCameraCharacteristics(id);
        this.target = rec;
    }

    public PluginBridge() {
    }
}
