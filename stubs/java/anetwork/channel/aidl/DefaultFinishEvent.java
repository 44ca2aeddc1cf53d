// Stand-in for anetwork.channel.aidl.DefaultFinishEvent (Alibaba networksdk): a request's final code,
// description and statistics.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anet.channel.statist.RequestStatistic;
import app.parcel.ParcelCreator;
import app.stats.StatisticRecord;

public class DefaultFinishEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(13);

    public int a;
    public String b;
    public StatisticRecord c;
    public final RequestStatistic rs;

    public DefaultFinishEvent(int code, String desc, RequestStatistic rs) {
        this.a = code;
        this.b = desc;
        this.rs = rs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeString(b);
        dest.writeSerializable(c);
    }
}
