// Stand-in for anet.channel.request.BodyEntry (Alibaba networksdk): a parcelable request body.
package anet.channel.request;

import android.os.Parcelable;

public interface BodyEntry extends Parcelable {
}
