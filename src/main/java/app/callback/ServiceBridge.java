/*
 * Contract for installing a ResultCallback and starting work with a Context, ConfigInfo and
 * callback.
 */
package app.callback;

import R.ConfigInfo;

import app.result.ResultCallback;

import android.content.Context;

public abstract interface ServiceBridge {

    public abstract void setCallback(ResultCallback callback);

    public abstract void start(Context context, ConfigInfo config, ResultCallback callback);
}
