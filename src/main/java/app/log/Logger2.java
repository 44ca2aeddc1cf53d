/*
 * Logging contract with one method per level plus two switches, one for enabling and one for
 * writing.
 */
package app.log;

public interface Logger2 {
    void debug(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void info(String msg);

    void infoWithTag(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void setEnabled(boolean enabled);

    void setWriteEnabled(boolean enabled);
}
