package R;

/** Settings a ServiceBridge is started with. */
public class ConfigInfo {
}
