// Stand-in for webview_flutter_android (not served here): the plugin's Flutter asset manager that a
// registrar (the app's TypedHolder kind 5, tag) is given; the files call none of its members.
package pigeon;

public class HostBridge {
}
