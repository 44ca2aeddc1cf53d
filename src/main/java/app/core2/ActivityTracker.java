/*
 * Measures how long an activity stays in the foreground and reports it as a usage record under the
 * push client's id. onActivityResumed stamps the resume time in epoch seconds and remembers the
 * first activity name; onActivityPaused, when the paused activity matches that name, builds a
 * record, sends it, and clears both fields. appContext must be set before any pause, since it
 * supplies the package name and the reporting context.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.push.ClientInfo;
import app.push.ClientInfoProvider;
import app.push.PushClient;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   public Context appContext;
   public String resumeTime;
   public String activityName;

   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   public final void onActivityDestroyed(Activity activity) {
   }

   public final void onActivityPaused(Activity activity) {
      Context context = this.appContext;
      String localClassName = activity.getLocalClassName();
      if (!TextUtils.isEmpty(this.resumeTime) && !TextUtils.isEmpty(localClassName)) {
         // A pause of an activity other than the remembered one drops the resume time but keeps
         // the name, so nothing is reported until the next resume.
         if (!TextUtils.isEmpty(this.activityName) && !TextUtils.equals(this.activityName, localClassName)) {
            this.resumeTime = "";
         } else {
            String text = context.getPackageName();
            StringBuilder builder = new StringBuilder();
            builder.append(text);
            builder.append("|");
            builder.append(localClassName);
            builder.append(":");
            builder.append(this.resumeTime);
            builder.append(",");
            // For package p and activity Main, resumed at second 1000 and paused at 1030, the
            // content is "p|Main:1000,1030".
            text = String.valueOf(System.currentTimeMillis() / 1000L);
            builder.append(text);
            text = builder.toString();
            UsageRecord record = new UsageRecord();
            record.content = text;
            record.timestamp = System.currentTimeMillis();
            record.isSetFlags.set(0, true);
            record.type = 19;
            PushClient client = (PushClient) PushManager.getInstance().client;
            String clientId;
            // Without a push client the id stays empty and the record is dropped, yet both fields
            // are still cleared below.
            if (client == null) {
               clientId = "";
            } else {
               clientId = ((ClientInfo) ClientInfoProvider.getInstance(client.context).info).id;
            }

            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(record.content)) {
               UsageReporter.report(context, record, clientId);
            }

            this.resumeTime = "";
            this.activityName = "";
         }
      }

   }

   public final void onActivityResumed(Activity activity) {
      if (TextUtils.isEmpty(this.activityName)) {
         this.activityName = activity.getLocalClassName();
      }

      this.resumeTime = String.valueOf(System.currentTimeMillis() / 1000L);
   }

   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   public final void onActivityStarted(Activity activity) {
   }

   public final void onActivityStopped(Activity activity) {
   }
}
