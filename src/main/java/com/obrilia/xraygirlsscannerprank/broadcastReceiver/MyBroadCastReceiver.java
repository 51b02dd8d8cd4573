/*
 * On each broadcast it checks whether a network is connected. If so, it fetches the server's
 * config id off the main thread and compares it with the saved one. goAsync keeps the broadcast
 * pending until onPostExecute calls finish, so the work is not cut off when onReceive returns.
 * Network and JSON failures are only logged, and the stored ads and id are left as they were.
 */
package com.obrilia.xraygirlsscannerprank.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.obrilia.xraygirlsscannerprank.GetParser;
import com.obrilia.xraygirlsscannerprank.database.AppsAdTable;
import com.obrilia.xraygirlsscannerprank.database.SaveConfigId;
import com.obrilia.xraygirlsscannerprank.utils.Apis;
import com.obrilia.xraygirlsscannerprank.utils.ConnectionDetector;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fired by StartScreen's half-hourly alarm: when the server's config id differs from the saved one,
 * the stored ads and the saved id are dropped, so the next launch downloads the new list.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new ConnectionDetector(context).isConnectingToInternet()) {
            // The application context is passed because the task outlives this onReceive call.
            new CheckConfig(context.getApplicationContext(), goAsync()).execute();
        }
    }

    static class CheckConfig extends AsyncTask<Void, Void, Void> {
        Context context;
        PendingResult pendingResult;

        CheckConfig(Context context, PendingResult pendingResult) {
            this.context = context;
            this.pendingResult = pendingResult;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String configid = new JSONObject(new GetParser().SentData(Apis.api_config)).getString("config_id");
                SaveConfigId saveconfig = new SaveConfigId();
                // getConfigId returns null when no id is saved, and null never equals the fetched
                // id, so this case also clears both tables.
                if (!configid.equals(saveconfig.getConfigId(context))) {
                    Log.i("test", "the config id changed to " + configid);
                    // The ads are deleted before the id, so a stored id never stays paired with
                    // ads that have been dropped.
                    new AppsAdTable().deleteAll(context);
                    saveconfig.deleteConfig(context);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, including after a caught exception, so
            // the pending broadcast is always finished.
            pendingResult.finish();
        }
    }
}
