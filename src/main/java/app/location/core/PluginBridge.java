/*
 * Implements many unrelated callback interfaces on one class that holds two untyped references,
 * target and delegate, whose runtime types depend on the constructor used. Each method casts those
 * fields to the types it needs, so an instance only serves the interfaces that match how it was
 * built, and a method used on an instance built for another purpose can hit a failing cast or a
 * null field. The platform-view methods expect a PlatformViewsController as target and a
 * PlatformViewsController2 as delegate. They send a view id to the second controller when it knows
 * that id, and to the first otherwise. getInstance keeps one lazily built instance holding the
 * application context.
 */
package app.location.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import androidx.core.provider.FontsContractCompat;
import app.device2.AliasCallback;
import app.device2.UmengPlugin;
import app.webview.ReplyHandler;
import callbacks.ResizeResult;
import com.umeng.message.api.UPushAliasCallback;
import conversion.ResultConverter;
import failures.FailureDelivery;
import fontload.FontLoadResult;
import fontload.TypefaceDelivery;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import loaders.AsyncLoader;
import loaders.LoadTask;
import oaid.OaidCallback;
import oaid.OaidException;
import oaid.OaidProvider;
import platformviews.CreateRequest;
import platformviews.PlatformViewHandler;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;
import results.ResultBatch;
import results.ResultListener;
import transform.MappingCollector;

import java.util.concurrent.Executor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

public final class PluginBridge
        implements UPushAliasCallback, Flow, AsyncLoader, OaidProvider, PlatformViewsAccessibilityDelegate, PlatformViewHandler, ResultListener {

    /**
     * Shared instance from getInstance, built once with the type 0 constructor, which takes the
     * default branch.
     */
    public static PluginBridge instance;
    public Object target;
    public Object delegate;

    /**
     * With this constructor, isDetached later reports true only if the binding passed here was
     * null.
     */
    public PluginBridge(FlutterPlugin.FlutterPluginBinding attachment) {
        this.target = null;
        this.delegate = attachment;
    }

    /**
     * Double-checked lazy creation: the unlocked read skips the lock once an instance exists, and
     * the second read under the class lock stops two threads that both passed the first check from
     * each building one. Only the first call's context is used; later callers get the existing
     * instance whatever context they pass.
     */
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

    /**
     * Writes the flag straight onto the first controller's field; the second controller is left
     * unchanged.
     */
    @Override
    public void setHierarchySync(boolean enabled) {
        PlatformViewsController controller = (PlatformViewsController) this.target;
        controller.synchronizeToNativeViewHierarchy = enabled;
    }

    /**
     * The delegate must be the BasicMessageChannel.Reply for the incoming message; the batch is
     * converted to a list and sent back as that reply.
     */
    @Override
    public void onResult(ResultBatch batch) {
        ArrayList data = ResultConverter.toList(batch);
        ((BasicMessageChannel.Reply) this.delegate).reply(data);
    }

    /**
     * The same bridge goes to both controllers' event delegates, so accessibility events reach it
     * whichever controller owns a view.
     */
    @Override
    public void attachAccessibilityBridge(AccessibilityBridge bridge) {
        PlatformViewsController self = (PlatformViewsController) this.target;
        self.accessibilityEventsDelegate.accessibilityBridge = bridge;
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        impl.accessibilityEventsDelegate.accessibilityBridge = bridge;
    }

    /**
     * Texture views are created only by the first controller, and its returned value is passed
     * back unchanged.
     */
    @Override
    public long createTextureView(CreateRequest request) {
        PlatformViewsController self = (PlatformViewsController) this.target;
        return self.channelHandler.createTextureView(request);
    }

    /**
     * Views known to the second controller are not moved: the call returns at once, and only views
     * of the first controller get the offset.
     */
    @Override
    public void offset(int viewId, double x, double y) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.offset(viewId, x, y);
    }

    /**
     * setDirection, clearFocus, dispose and onTouch share this routing: if the second controller's
     * lookup is non-null, its channel handler gets the call and the method returns; otherwise the
     * first controller's handler gets it.
     */
    @Override
    public void setDirection(int viewId, int direction) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            impl.channelHandler.setDirection(viewId, direction);
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.setDirection(viewId, direction);
    }

    /**
     * A view owned by the second controller reports false; other ids are answered by the first
     * controller.
     */
    @Override
    public boolean usesVirtualDisplay(int viewId) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            return false;
        }
        return ((PlatformViewsController) this.target).usesVirtualDisplay(viewId);
    }

    /**
     * When the second controller has the view, it is looked up twice, once to test and once to
     * return. If neither controller knows the id, the result is whatever the first controller
     * returns for it.
     */
    @Override
    public View getPlatformViewById(int viewId) {
        Object tmp;
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            tmp = impl.getPlatformViewById(viewId);
        } else {
            tmp = ((PlatformViewsController) this.target).getPlatformViewById(viewId);
        }
        return (View) tmp;
    }

    /**
     * Needs the type 6 constructor, with a context as target and a KeyguardManager as delegate.
     * getDeclaredMethod finds only methods declared on the manager's exact runtime class, not
     * inherited ones. A missing method, a failed invoke, a null result stopped by requireNonNull,
     * or a non-Boolean result all land in the catch and leave the answer false.
     */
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
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            impl.channelHandler.clearFocus(viewId);
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.clearFocus(viewId);
    }

    /**
     * With a null context the method returns without calling back, so the caller gets neither an
     * id nor an error; a null manager is reported as an OaidException instead.
     */
    @Override
    public void request(OaidCallback callback) {
        KeyguardManager manager = (KeyguardManager) this.delegate;
        Context ctx = (Context) this.target;
        if (ctx == null) {
            return;
        }
        if (manager == null) {
            callback.onOaidError(new OaidException("KeyguardManager not found"));
            return;
        }
        try {
            Method method = manager.getClass().getDeclaredMethod("obtainOaid", new Class[0]);
            Object result = method.invoke(manager, new Object[0]);
            if (result == null) {
                throw new OaidException("OAID obtain failed");
            }
            callback.onOaid(result.toString());
        } catch (Exception e) {
            // A failed reflective call or a null id is reported, not swallowed.
            callback.onOaidError(e);
        }
    }

    /**
     * The first controller is detached before the second; if the first call throws, the second
     * controller keeps its bridge.
     */
    @Override
    public void detachAccessibilityBridge() {
        ((PlatformViewsController) this.target).detachAccessibilityBridge();
        ((PlatformViewsController2) this.delegate).detachAccessibilityBridge();
    }

    /**
     * Runs a LoadTask for this bridge on the IO dispatcher through withContext and suspends the
     * caller until it ends; the return value is either the task's result or the coroutine
     * suspension marker.
     */
    @Override
    public Object load(Continuation continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return BuildersKt.withContext(
                Dispatchers.getIO(),
                new LoadTask(this, null),
                continuation);
    }

    @Override
    public void createLayerView(CreateRequest request) {
        ((PlatformViewsController) this.target).channelHandler.createLayerView(request);
    }

    @Override
    public void dispose(int viewId) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(viewId) != null) {
            impl.channelHandler.dispose(viewId);
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.dispose(viewId);
    }

    /**
     * The target must be a UmengPlugin with an activity, and the delegate a ReplyHandler.
     * runOnUiThread runs the AliasCallback at once when already on the UI thread and posts it
     * otherwise.
     */
    @Override
    public void onMessage(boolean success, String str) {
        Activity activity = ((UmengPlugin) this.target).activity;
        ReplyHandler callback = (ReplyHandler) this.delegate;
        Runnable task = new AliasCallback(success, callback, str, 0);
        activity.runOnUiThread(task);
    }

    @Override
    public void onTouch(TouchEvent event) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(event.viewId) != null) {
            impl.channelHandler.onTouch(event);
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.onTouch(event);
    }

    /**
     * Each upstream value passes through a MappingCollector built with the delegate function
     * before it reaches the given collector. Under the suspend convention, the suspension marker
     * is returned as is so the caller suspends, and any other completion becomes Unit.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = ((Flow) this.target).collect(
                new MappingCollector(collector, (Function2) this.delegate, 2), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * For a view owned by the second controller nothing happens and the ResizeResult callback is
     * not invoked; other ids are resized by the first controller.
     */
    @Override
    public void resize(ResizeRequest request, ResizeResult callback) {
        PlatformViewsController2 impl = (PlatformViewsController2) this.delegate;
        if (impl.getPlatformViewById(request.viewId) != null) {
            return;
        }
        ((PlatformViewsController) this.target).channelHandler.resize(request, callback);
    }

    /**
     * With the camera constructor, this returns the camera id.
     */
    public String getValue() {
        return (String) this.delegate;
    }

    public boolean isDetached() {
        return ((FlutterPlugin.FlutterPluginBinding) this.delegate) == null;
    }

    /**
     * Status 0 means success and hands the typeface to the target callback; any other status is
     * passed on as the failure code. Both deliveries are queued on the delegate Executor.
     */
    public void deliverTypeface(FontLoadResult result) {
        Executor executor = (Executor) this.delegate;
        FontsContractCompat.FontRequestCallback handler = (FontsContractCompat.FontRequestCallback) this.target;
        int status = result.status;
        if (status == 0) {
            Typeface face = result.typeface;
            executor.execute(new TypefaceDelivery(0, handler, face));
        } else {
            executor.execute(new FailureDelivery(handler, status));
        }
    }

    /**
     * Type 6 keeps the given context and looks up the keyguard system service, which can be null;
     * every other type, including getInstance's 0, stores the application context and a value from
     * SdkUtils.convert.
     */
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

    /**
     * Stores the id first, then asks the CameraManager for that camera's characteristics; a
     * CameraAccessException from that call ends construction.
     */
    public PluginBridge(String id, CameraManager cm) throws CameraAccessException {
        this.delegate = id;
        CameraCharacteristics rec = cm.getCameraCharacteristics(id);
        this.target = rec;
    }

    public PluginBridge() {
    }
}
