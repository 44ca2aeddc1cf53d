/*
 * Routes error reports to one shared CrashReporter held in the static logger field; logError does
 * nothing until that field is set.
 */
package app.location.core;

// 崩溃记录器基类，提供静态错误上报接口
public abstract class CrashLogger {

    // 用于上报错误的实例
    public static CrashReporter logger;

    // 未捕获异常处理器
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public boolean enabled;

    // 上报异常或错误
    public static void logError(String tag, String message, Throwable throwable) {
        // The field is read once so the null check and the write use the same reporter, even if
        // logger is reassigned in between.
        CrashReporter instance = logger;

        if (instance != null) {
            ReportWriter.write(instance.sink, throwable, 1, tag, message);
        }
    }
}
