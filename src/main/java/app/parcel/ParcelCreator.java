/*
 * Rebuilds objects of 24 types from a Parcel with a single Parcelable.Creator, choosing the type
 * by the kind fixed at construction. createFromParcel either calls the type's own Parcel
 * constructor or fills fields directly, in the exact order the writer must have used. newArray
 * maps each kind to an array of the same type. Kinds 13 to 17 catch read errors and return the
 * partly filled object instead of failing.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import anet.channel.request.BodyEntry;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableRequest;

import app.stats.StatisticRecord;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MessageV4;
import com.meizu.cloud.pushsdk.notification.model.ActVideoSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;
import com.meizu.cloud.pushsdk.notification.model.AdvertisementOption;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;
import com.meizu.cloud.pushsdk.notification.model.BrightRemindSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;
import com.meizu.cloud.pushsdk.notification.model.NotifyType;
import com.meizu.cloud.pushsdk.notification.model.TimeDisplaySetting;
import com.meizu.m.b_2;
import com.meizu.m.c_2;
import com.meizu.m.f_2;
import com.meizu.m.g_2;
import com.meizu.m.h_2;

// One creator shared by many parcelable types; kind selects the type.
public final class ParcelCreator implements Parcelable.Creator {
   /**
    * Set once by the constructor. Values 0 to 22 each pick one type, and every other value falls
    * through to h_2.
    */
   public final int kind;

   public ParcelCreator(int kind) {
      this.kind = kind;
   }

   /**
    * Consumes the parcel from its current position, so each case's field order must match what the
    * writer wrote; changing one side means changing the other.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (this.kind) {
         case 0:
            // Reads an int into a and then a string into b; the 0 assigned first is always
            // overwritten.
            com.meizu.c0.a_2 status = new com.meizu.c0.a_2(0);
            status.a = 0;
            status.a = parcel.readInt();
            status.b = parcel.readString();
            return status;
         case 1:
            return new MessageV3(parcel);
         case 2:
            return new MessageV4(parcel);
         case 3:
            // Delegates to ParcelImpl's own creator instead of reading fields here.
            return ParcelImpl.CREATOR.createFromParcel(parcel);
         case 4:
            return new ActVideoSetting(parcel);
         case 5:
            return new AdvanceSetting(parcel);
         case 6:
            return new AdvanceSettingEx(parcel);
         case 7:
            return new AdvertisementOption(parcel);
         case 8:
            return new AppIconSetting(parcel);
         case 9:
            return new BrightRemindSetting(parcel);
         case 10:
            return new NotificationStyle(parcel);
         case 11:
            return new NotifyType(parcel);
         case 12:
            return new TimeDisplaySetting(parcel);
         case 13:
            // Starts from an empty event so that, if reading the int, string or serializable
            // fails, the fields read so far are kept and the event is still returned.
            DefaultFinishEvent finishEvent = new DefaultFinishEvent(0, (String)null, (RequestStatistic)null);

            try {
               finishEvent.a = parcel.readInt();
               finishEvent.b = parcel.readString();
               // readSerializable yields an Object, so a value of another class makes this cast
               // throw; the catch then returns the event without c.
               finishEvent.c = (StatisticRecord)parcel.readSerializable();
               return finishEvent;
            } catch (Throwable e) {
               return finishEvent;
            }
         case 14:
            DefaultProgressEvent progressEvent = new DefaultProgressEvent();

            try {
               progressEvent.a = parcel.readInt();
               progressEvent.b = parcel.readInt();
               progressEvent.c = parcel.readInt();
               // The explicit length sizes the array, and readByteArray then reads its own length
               // prefix and requires it to equal that size. For example, a written 4 followed by a
               // 4-byte array fills d, while 0 or a negative value leaves d unset and reads no
               // array.
               int length = parcel.readInt();
               if (length > 0) {
                  byte[] bytes = new byte[length];
                  parcel.readByteArray(bytes);
                  progressEvent.d = bytes;
               }
               return progressEvent;
            } catch (Exception e) {
               return progressEvent;
            }
         case 15:
            NetworkResponse response = new NetworkResponse();

            try {
               response.a = parcel.readInt();
               response.b = parcel.readString();
               int length = parcel.readInt();
               if (length > 0) {
                  response.c = new byte[length];
                  parcel.readByteArray(response.c);
               }

               // The map is read after the body bytes; readHashMap uses this class loader to load
               // the classes of its entries.
               response.d = parcel.readHashMap(NetworkResponse.class.getClassLoader());

               // A failed serializable is logged and skipped, leaving e unset while the fields
               // read before it stay in the response.
               try {
                  response.e = (StatisticRecord)parcel.readSerializable();
               } catch (Throwable e) {
                  ALog.i("anet.NetworkResponse", "[readFromParcel] source.readSerializable() error", (String)null);
               }
            } catch (Exception e) {
               // Any other Exception is logged, and the partly read response is still returned
               // below.
               ALog.w("anet.NetworkResponse", "[readFromParcel]", (String)null, e, new Object[0]);
            }

            return response;
         case 16:
            ParcelableHeader header = new ParcelableHeader();

            try {
               // A leading 1 means a map follows; any other value means none is read. In both
               // cases the int for a comes next.
               if (parcel.readInt() == 1) {
                  header.b = parcel.readHashMap(ParcelableHeader.class.getClassLoader());
               }

               header.a = parcel.readInt();
            } catch (Throwable e) {
               ALog.e("anet.ParcelableHeader", "[readFromParcel]", (String)null, e, new Object[0]);
            }

            return header;
         case 17:
            ParcelableRequest request = new ParcelableRequest();

            try {
               // The read order is b, c, d, e, f, two optional maps, the body parcelable a, then
               // i, j, k, l and a third optional map.
               request.b = parcel.readInt();
               request.c = parcel.readString();
               request.d = parcel.readString();
               // e is true only for exactly 1, while each map flag below treats any non-zero value
               // as present.
               request.e = parcel.readInt() == 1;
               request.f = parcel.readString();
               if (parcel.readInt() != 0) {
                  request.g = parcel.readHashMap(ParcelableRequest.class.getClassLoader());
               }

               if (parcel.readInt() != 0) {
                  request.h = parcel.readHashMap(ParcelableRequest.class.getClassLoader());
               }

               // readParcelable uses ParcelableRequest's class loader to find the concrete body
               // class and its creator.
               request.a = (BodyEntry)parcel.readParcelable(ParcelableRequest.class.getClassLoader());
               request.i = parcel.readInt();
               request.j = parcel.readInt();
               request.k = parcel.readString();
               request.l = parcel.readString();
               if (parcel.readInt() != 0) {
                  request.m = parcel.readHashMap(ParcelableRequest.class.getClassLoader());
               }
            } catch (Throwable e) {
               // A failure at any step keeps what was read before it, and the request is returned
               // anyway.
               ALog.w("anet.ParcelableRequest", "[readFromParcel]", (String)null, e, new Object[0]);
            }

            return request;
         case 18:
            com.meizu.m.a_2 counts = new com.meizu.m.a_2(0);
            // Reads three ints into a, b and c. Unlike kinds 13 to 17, kinds 18 to 22 and the
            // default have no try block, so read errors reach the caller.
            counts.a = parcel.readInt();
            counts.b = parcel.readInt();
            counts.c = parcel.readInt();
            return counts;
         case 19:
            b_2 info = new b_2(0);
            info.a = parcel.readString();
            // Each nested object is read with its own class's loader so that its creator can be
            // found.
            info.b = (com.meizu.m.a_2)parcel.readParcelable(com.meizu.m.a_2.class.getClassLoader());
            info.c = (f_2)parcel.readParcelable(f_2.class.getClassLoader());
            return info;
         case 20:
            c_2 wrapper = new c_2();
            wrapper.a = (MessageV3)parcel.readParcelable(MessageV3.class.getClassLoader());
            wrapper.b = parcel.readString();
            wrapper.c = parcel.readInt();
            wrapper.d = parcel.readInt();
            return wrapper;
         case 21:
            f_2 details = new f_2(0);
            // The false start is replaced by the byte read next, where any non-zero byte means
            // true.
            details.c = false;
            details.a = parcel.readString();
            details.b = parcel.readString();
            details.c = parcel.readByte() != 0;
            details.d = parcel.readString();
            details.e = parcel.readString();
            return details;
         case 22:
            g_2 state = new g_2();
            state.a = parcel.readInt();
            state.b = parcel.readByte() != 0;
            // The string list is read before the nested parcelable d, matching the order a writer
            // must use.
            state.c = parcel.createStringArrayList();
            state.d = (b_2)parcel.readParcelable(b_2.class.getClassLoader());
            state.e = parcel.readString();
            return state;
         // Any kind outside 0 to 22, such as 23 or -1, lands here.
         default:
            h_2 result = new h_2();
            result.a = (b_2)parcel.readParcelable(b_2.class.getClassLoader());
            result.b = parcel.readString();
            result.c = parcel.readInt();
            return result;
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch(this.kind) {
         case 0:
            return new com.meizu.c0.a_2[size];
         case 1:
            return new MessageV3[size];
         case 2:
            return new MessageV4[size];
         case 3:
            return new ParcelImpl[size];
         case 4:
            return new ActVideoSetting[size];
         case 5:
            return new AdvanceSetting[size];
         case 6:
            return new AdvanceSettingEx[size];
         case 7:
            return new AdvertisementOption[size];
         case 8:
            return new AppIconSetting[size];
         case 9:
            return new BrightRemindSetting[size];
         case 10:
            return new NotificationStyle[size];
         case 11:
            return new NotifyType[size];
         case 12:
            return new TimeDisplaySetting[size];
         case 13:
            return new DefaultFinishEvent[size];
         case 14:
            return new DefaultProgressEvent[size];
         case 15:
            return new NetworkResponse[size];
         case 16:
            return new ParcelableHeader[size];
         case 17:
            return new ParcelableRequest[size];
         case 18:
            return new com.meizu.m.a_2[size];
         case 19:
            return new b_2[size];
         case 20:
            return new c_2[size];
         case 21:
            return new f_2[size];
         case 22:
            return new g_2[size];
         default:
            return new h_2[size];
      }
   }
}
