package app.db;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;

/**
 * A push status written as JSON under an intent extra (plain names of the Meizu
 * StatusSerializer): the JSON text, the extra name, the status key and the status.
 */
public interface StatusProvider {
    String serialize();

    String getExtraKey();

    String getStatusName();

    BasicPushStatus getStatus();
}
