// Stand-in for the Xiaomi push SDK's AssemblePushType (com.xiaomi.mipush.sdk): the vendor channels.
package app.push;

public enum AssemblePushType {
    ASSEMBLE_PUSH_HUAWEI,
    ASSEMBLE_PUSH_FCM,
    ASSEMBLE_PUSH_COS,
    ASSEMBLE_PUSH_FTOS
}
