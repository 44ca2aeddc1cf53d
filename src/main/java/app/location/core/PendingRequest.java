/*
 * Groups a result callback, an SdkInfo configuration and a string payload.
 */
package app.location.core;

import app.result.ResultCallback;

public final class PendingRequest {
    public ResultCallback callback;
    public SdkInfo config;
    public String payload;
}
