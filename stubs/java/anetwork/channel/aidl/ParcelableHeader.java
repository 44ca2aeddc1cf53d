// Stand-in for anetwork.channel.aidl.ParcelableHeader (Alibaba networksdk): response headers and
// status code.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.parcel.ParcelCreator;

public class ParcelableHeader implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(16);

    public int a;
    public Map b;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (b != null) {
            dest.writeInt(1);
            dest.writeMap(b);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(a);
    }
}
