// Stand-in for anetwork.channel.aidl.DefaultProgressEvent (Alibaba networksdk): one chunk of a
// response body with its index, size and total.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public class DefaultProgressEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(14);

    public int a;
    public int b;
    public int c;
    public byte[] d;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
        dest.writeInt(c);
        int length = d == null ? 0 : d.length;
        dest.writeInt(length);
        if (length > 0) {
            dest.writeByteArray(d);
        }
    }
}
