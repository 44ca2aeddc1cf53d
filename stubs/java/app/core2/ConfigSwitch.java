// Stand-in for one Xiaomi push SDK online-config switch; the stand-in's switches are off.
package app.core2;

public class ConfigSwitch {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
