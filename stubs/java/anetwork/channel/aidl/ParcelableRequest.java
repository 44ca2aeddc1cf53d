// Stand-in for anetwork.channel.aidl.ParcelableRequest (Alibaba networksdk): a request as sent across
// the AIDL boundary.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import anet.channel.request.BodyEntry;
import app.parcel.ParcelCreator;

public class ParcelableRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(17);

    public BodyEntry a;
    public int b;
    public String c;
    public String d;
    public boolean e;
    public String f;
    public Map g;
    public Map h;
    public int i;
    public int j;
    public String k;
    public String l;
    public Map m;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeInt(e ? 1 : 0);
        dest.writeString(f);
        writeOptionalMap(dest, g);
        writeOptionalMap(dest, h);
        dest.writeParcelable(a, 0);
        dest.writeInt(i);
        dest.writeInt(j);
        dest.writeString(k);
        dest.writeString(l);
        writeOptionalMap(dest, m);
    }

    private static void writeOptionalMap(Parcel dest, Map map) {
        dest.writeInt(map != null ? 1 : 0);
        if (map != null) {
            dest.writeMap(map);
        }
    }
}
