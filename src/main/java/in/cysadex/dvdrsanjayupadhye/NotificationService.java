/*
 * Fetches a list of names from a SOAP web service and shows them in one status-bar notification
 * that opens the dashboard. onCreate opens the writable database that onStart, the background task
 * and its completion all share. onStart compares today's date in dd/MM/yyyy form with the date in
 * the last GroupList row. When the dates differ, it clears the Notification table and starts
 * WebServiceFroAllGroupName; when GroupList is empty, it starts the task without clearing. The
 * task's doInBackground sends the entity id from all_apps and inserts each returned name into
 * Notification; onPostExecute then reads the table back on the main thread and posts it through
 * Notification(Context, String).
 */
package in.cysadex.dvdrsanjayupadhye;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.cysadex.drsanjayupadhye.Dashboard;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class NotificationService extends Service {

    private Context _context;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    SQLiteDatabase db;
    /**
     * count holds the row id from the last insert into Notification, or -1 if that insert failed.
     * It stays at its earlier value when nothing is inserted, and onPostExecute posts only when it
     * is above 0.
     */
    long cnt, count;
    String Entity_Id, dateString, imeiNo, mobileNo, Name, chkDate;
    /**
     * Collects names with a "\n" prefix in onPostExecute and is never cleared, so a later run on
     * the same service instance appends after the earlier names.
     */
    ArrayList<String> names = new ArrayList<>();
    public static int SIMPLE_NOTFICATION_ID;
    public static NotificationManager mNotificationManager;
    NotificationService notification;
    Connection connection = new Connection();
    int flag = 0;
    long date1;


    /**
     * Returning null means no client can bind; the service is driven only through startService, as
     * UpdateReceiver does.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // This database stays open for the service's lifetime and is used from both the main
        // thread and the task's worker thread.
        SqliteOpenHelper dbHlpr = new SqliteOpenHelper(this);
        db = dbHlpr.getWritableDatabase();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // The format matches the one stored in column 9 of GroupList, so the two dates can be
        // compared as plain strings.
        date1 = System.currentTimeMillis();
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        dateString = df2.format(date1);

        Cursor c = db.rawQuery("select * from GroupList", null);

        // Refresh notifications only when the stored date differs from today
        if (c.getCount() > 0) {
            // Only the last row's value survives the loop, so the check uses the date of the final
            // GroupList row.
            while (c.moveToNext()) {
                chkDate = c.getString(9);
            }
            if (!chkDate.equals(dateString)) {

                // Clearing every Notification row first means the notification lists only names
                // from this fetch; a null where clause deletes all rows and returns how many were
                // removed.
                long del = db.delete("Notification", null, null);
                Log.d("test", "in if for flag " + del);

                WebServiceFroAllGroupName ws = new WebServiceFroAllGroupName();
                ws.execute("some text");

            }
        } else {

            // With no GroupList rows there is no stored date to compare, so the fetch runs without
            // clearing Notification.
            WebServiceFroAllGroupName ws = new WebServiceFroAllGroupName();
            ws.execute("some text");

        }
        c.close();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs the SOAP fetch off the main thread. As an inner class, it writes directly into the
     * service's db, count and Entity_Id, and onPostExecute fills the service's names list.
     */
    private class WebServiceFroAllGroupName extends AsyncTask<String, Integer, String> {

        Connection connection = new Connection();
        HttpTransportSE androidHttpTransport;
        SoapSerializationEnvelope envelope;
        StringWriter output;
        SoapObject request, request1, request2, request3;
        ProgressDialog progressDialog;
        String NAMESPACE, URL, METHOD_NAME1, SOAP_ACTION1;
        String resultData;
        /**
         * Set to 1 if building the request throws, 2 if the call returns a null response and 3 if
         * importInfo throws. onPostExecute does not read it.
         */
        int flag = 0;
        int progessbar_count = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("test", "web service for notification  call");

        }

        @Override
        protected String doInBackground(String... params) {
            SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_DAILY_NOTIFICATION";
            NAMESPACE = "http://tempuri.org/";
            METHOD_NAME1 = "NI_RM_GET_DAILY_NOTIFICATION";
            // URL2 comes from the webservice.url system property, or from the default set in
            // Connection.
            URL = connection.URL2;
            try {
                request = new SoapObject(NAMESPACE, METHOD_NAME1);
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet setting suits an ASP.NET .asmx endpoint like the one URL2 names.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.debug = true;

            } catch (Exception eE) {
                flag = 1;
                resultData = "Error in doinBackground: " + eE.getMessage();
                System.out.println("webservice exception eE:" + eE);
            }

            // importInfo makes the call and does the parsing; onPostExecute ignores the "Ok"
            // returned here.
            importInfo();
            androidHttpTransport.reset();
            return "Ok";
        }

        void importInfo() {
            try {
                Log.d("test", "DoinBG- ImportInfo()");

                // Only the first column of the last all_apps row is kept, and it is sent as the
                // StrEntityId parameter.
                Cursor c3 = db.rawQuery("select * from all_apps", null);
                while (c3.moveToNext()) {
                    Entity_Id = c3.getString(0);
                }
                c3.close();
                request.addProperty("StrEntityId", Entity_Id);
                Log.d("test", "Requst for all app" + request);
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("importWardMastCalled 2");
                SoapObject obj = (SoapObject) envelope.getResponse();
                Log.d("test", "OBJ=" + obj);
                if (obj != null) {
                    Log.d("test", "Soapobject1" + obj);
                    // A .NET DataSet reply nests its rows under diffgram and then NewDataSet; each
                    // child of NewDataSet is one row, and its first property is taken as the name.
                    SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
                    Log.d("TEST", "OBJ1=" + obj1);
                    SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
                    Log.d("TEST", "OBJ2=" + obj2);
                    System.out.println("property count " + obj2.getPropertyCount());
                    int i1 = obj2.getPropertyCount();
                    Log.d("TEST", "i1=" + i1);
                    if (i1 > 0) {
                        for (int i = 0; i < obj2.getPropertyCount(); ++i) {
                            System.out.println("i " + i);
                            System.out.println("property count " + obj2.getPropertyCount());
                            SoapObject obj3 = (SoapObject) obj2.getProperty(i);
                            Log.d("TEST", "OBJ3=-------------" + obj3);
                            String AppTitle = obj3.getProperty(0).toString();

                            Log.d("TEST", "AppTitle=-------------" + AppTitle);

                            ContentValues newRowValues = new ContentValues();
                            newRowValues.put("Name", AppTitle);
                            Log.d("TEST", "Values of Apps-----------------=" + newRowValues);
                            // insert returns the new row id, or -1 on failure. count keeps only
                            // the last value, so for three names it holds the third row's id.
                            count = db.insert("Notification", null, newRowValues);
                            Log.d("TEST", "rowNum-----------------=" + count);

                            if (count > 0) {
                                Log.d("TEST", "Added in Notification List=-------" + count);

                            }
                        }
                    }
                } else {
                    // A null response inserts nothing, so count keeps whatever value it had before
                    // this run.
                    flag = 2;
                }
            } catch (Exception ee) {

                flag = 3;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A NotificationService made with new has no context of its own. The call below still
            // works because Notification takes everything it needs from its context argument,
            // NotificationService.this.
            notification = new NotificationService();
            if (count > 0L) {
                Cursor cNoti = db.rawQuery("select * from Notification", null);
                while (cNoti.moveToNext()) {
                    Name = cNoti.getString(0);
                    names.add("\n" + Name);

                }
                cNoti.close();
                // names is turned into text by List.toString, so names A and B give the message "
                // \n[\nA, \nB]".
                notification.Notification(NotificationService.this, " \n" + names);
            }
        }
    }

    @SuppressWarnings("deprecation")
    void Notification(Context context, String message)
    {
        String strtitle = context.getString(R.string.app_name);
        Intent intent = new Intent(context, Dashboard.class);
        intent.putExtra("ActionBarName", strtitle);
        intent.putExtra("text", message);
        intent.putExtra("DFlag", "First");
        intent.putExtra("IOFlag", "IN");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras with this call's message.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.drsanjay1)
                .setTicker(message)
                .setLights(Color.RED, 3000, 3000)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .addAction(R.drawable.tick_circle, "Click to Check", pIntent)
                .setContentIntent(pIntent).setAutoCancel(true);

        NotificationManager notificationmanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 means each call replaces the notification already shown under that id, including
        // one posted by UpdateReceiver.Notification.
        notificationmanager.notify(
                0,
                builder.build());
    }

}
