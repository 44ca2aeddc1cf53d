/*
 * Builds one JSON-style log record and hands it to a log sink. execute formats the current time,
 * prepends the header from SdkUtils.buildHeader, and appends et 1 with the class name, trace info
 * and detail given at construction. It then creates the sink's frame chain if it is absent,
 * fingerprints the text and writes both through SdkUtils.writeLog.
 */
package app.location.core;

import android.content.Context;

public final class ReportTask extends BaseTask {
    public final Context context;
    public final String detail;
    public final SdkInfo sdkInfo;
    public final String traceInfo;
    public final String className;
    public final LogSink logSink;

    public ReportTask(Context context, SdkInfo sdkInfo, String className, String detail, String traceInfo, LogSink logSink) {
        this.context = context;
        this.sdkInfo = sdkInfo;
        this.className = className;
        this.detail = detail;
        this.traceInfo = traceInfo;
        this.logSink = logSink;
    }

    @Override
    public final void execute() {
        String timestamp = CommonUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss:SSS");
        String header = SdkUtils.buildHeader(this.context, this.sdkInfo);
        try {
            // Only the call's side effects matter here; its return value and the key read in the
            // catch are unused.
            ApiKeyProvider.getKey(this.context);
        } catch (Throwable th) {
            th.printStackTrace();
            String key = ApiKeyProvider.key;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(header);
        stringBuffer.append(",\"timestamp\":\"");
        stringBuffer.append(timestamp);
        stringBuffer.append("\",\"et\":\"");
        stringBuffer.append("1");
        stringBuffer.append("\",\"classname\":\"");
        StringBuilder sb = new StringBuilder();
        sb.append(this.className);
        sb.append("\",\"traceInfo\":\"");
        sb.append(this.traceInfo);
        sb.append("\",\"detail\":\"");
        sb.append(this.detail);
        sb.append("\"");
        stringBuffer.append(sb.toString());
        LogSink sink = this.logSink;
        // The chain is created once per sink, by the first task that finds it null, and later
        // tasks sharing the sink reuse it.
        if (sink.chain == null) {
            sink.chain = new FrameChain(new FrameChain(new FrameChain(new FrameChain(4), 3), 2), 1);
        }
        String fingerprint = SdkUtils.fingerprint(stringBuffer.toString());
        try {
            // Write failures are swallowed, so execute returns normally and records nothing when a
            // write fails.
            SdkUtils.writeLog(fingerprint, CommonUtils.toBytes(stringBuffer.toString()), this.logSink);
        } catch (Throwable th2) {
        }
    }
}
