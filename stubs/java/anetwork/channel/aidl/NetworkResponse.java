// Stand-in for anetwork.channel.aidl.NetworkResponse (Alibaba networksdk): status code, message,
// body, headers and statistics of a response.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.parcel.ParcelCreator;
import app.stats.StatisticRecord;

public class NetworkResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(15);

    public int a;
    public String b;
    public byte[] c;
    public Map d;
    public StatisticRecord e;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
        int length = c == null ? 0 : c.length;
        dest.writeInt(length);
        if (length > 0) {
            dest.writeByteArray(c);
        }
        dest.writeMap(d);
        dest.writeSerializable(e);
    }
}
