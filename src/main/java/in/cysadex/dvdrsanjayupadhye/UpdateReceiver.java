/*
 * When any broadcast it is registered for arrives and the device reports an active network, this
 * receiver starts NotificationService and then stops it straight away. It also has its own
 * Notification(Context, String), which differs from the service's version in icon, extras and
 * lights but posts under the same id 0.
 */
package in.cysadex.dvdrsanjayupadhye;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;

import in.cysadex.drsanjayupadhye.Dashboard;

public class UpdateReceiver extends BroadcastReceiver {

    static Intent serviceintent;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    SQLiteDatabase db;
    long cnt = 1L;
    long count;
    String dateString, imeiNo, mobileNo;
    public static int SIMPLE_NOTFICATION_ID;
    public static NotificationManager mNotificationManager;

    Connection connection = new Connection();
    int flag = 0;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an active network the service is never started, so no fetch is attempted.
        if (isNetworkAvailable(context)) {
        serviceintent = new Intent(context, NotificationService.class);
        // startService is handled before stopService, so onStart still launches its background
        // fetch; the service's empty onDestroy leaves that task running until it finishes.
        context.startService(serviceintent);
        context.stopService(serviceintent);
        }
    }

    /**
     * Returns true whenever getActiveNetworkInfo is non-null; the network's connected state is not
     * checked.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null;
    }


    @SuppressWarnings("deprecation")
    void Notification(Context context, String message)
    {
        String strtitle = context.getString(R.string.app_name);
        Intent intent = new Intent(context, Dashboard.class);
        // Unlike the service's version, this puts a fixed action bar name and a separate "title"
        // extra in the intent and sets no IOFlag.
        intent.putExtra("ActionBarName", "DR. Arun");
        intent.putExtra("title", strtitle);
        intent.putExtra("text", message);
        intent.putExtra("DFlag", "First");

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.drsanjay)
                .setTicker(message)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .addAction(R.drawable.tick_circle, "Click to Check", pIntent)
                .setContentIntent(pIntent).setAutoCancel(true);

        NotificationManager notificationmanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is shared with NotificationService, so either method replaces the other's
        // notification.
        notificationmanager.notify(
                0,
                builder.build());
    }
}
