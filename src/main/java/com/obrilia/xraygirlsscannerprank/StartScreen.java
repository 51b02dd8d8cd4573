/*
 * Shows the app's launch screen. It starts the interstitial ad SDK, schedules a repeating
 * broadcast, reports the first launch once to a stats endpoint, and fills six promoted-app tiles
 * (an image plus a name) that open each app's link in a browser. Tile data comes from the local ad
 * table when it holds rows. Otherwise GetAppDetails fetches a JSON config and fills parallel
 * lists, then CallingImage downloads the icons, stores each entry in the table and binds the
 * tiles. The lists app_names, Images, slnos, appurls and packages are shared by index, so position
 * i in each list describes the same promoted app.
 */
package com.obrilia.xraygirlsscannerprank;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilia.xraygirlsscannerprank.broadcastReceiver.MyBroadCastReceiver;
import com.obrilia.xraygirlsscannerprank.database.AppsAdTable;
import com.obrilia.xraygirlsscannerprank.database.DatabaseHelper;
import com.obrilia.xraygirlsscannerprank.database.SaveConfigId;
import com.obrilia.xraygirlsscannerprank.utils.Apis;
import com.obrilia.xraygirlsscannerprank.utils.AppsAdBean;
import com.obrilia.xraygirlsscannerprank.utils.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartScreen extends Activity implements View.OnClickListener{

	/**
	 * Request code matched in onActivityResult; a result carrying any other code is ignored.
	 */
	private static final int CAMERA_REQUEST = 1888;
	String PACKAGE_NAME;
	/**
	 * Forwarded to MainActivity as the imageUri extra when a successful camera result arrives.
	 */
	private Uri imageUri;
	ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	TextView tv1,tv2,tv3,tv4,tv5,tv6;
	DatabaseHelper dbHelper;
	AppsAdTable appadtable;
	AppsAdBean appadbean;
	StartAppAd startAppAd;
	ConnectionDetector detectconnection;
	/**
	 * Parallel lists indexed by tile position. app_contents is rebuilt for each ad and stored in
	 * apps under the app name, so a repeated name replaces the earlier entry.
	 */
	ArrayList<String> app_contents,packages,app_names,app_imageUrls,appurls,slnos;
	/**
	 * Icons in the same order as app_names, filled either from table rows or appended by
	 * CallingImage.
	 */
	ArrayList<Bitmap> Images;
	HashMap<String, ArrayList<String>> apps;
	RelativeLayout ads;
	/**
	 * Holds the most recently downloaded icon inside CallingImage; the table loop in onCreate
	 * declares its own local of the same name.
	 */
	Bitmap bmp;
	SaveConfigId saveconfig;
	
	/**
	 * Sets up ads and views first, then chooses the tile source: cached table rows are bound at
	 * once, otherwise the network chain starts only when a connection is present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Initialisation comes before the splash and before the ad object created below, since
		 // both rely on the SDK.
		 StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		 StartAppAd.showSplash(this, savedInstanceState);
		 setContentView(R.layout.start_screen);
		 
		 // Loads and shows an interstitial immediately; the same object later receives the resume,
		 // pause and back events.
		 startAppAd = new StartAppAd(this);
		 startAppAd.loadAd();
		 startAppAd.showAd();
		 
	     iv1 = findViewById(R.id.iv1);
		 iv2 = findViewById(R.id.iv2);
		 iv3 = findViewById(R.id.iv3);
		 iv4 = findViewById(R.id.iv4);
		 iv5 = findViewById(R.id.iv5);
		 iv6 = findViewById(R.id.iv6);
		
		 tv1 = findViewById(R.id.tv1);
		 tv2 = findViewById(R.id.tv2);
		 tv3 = findViewById(R.id.tv3);
		 tv4 = findViewById(R.id.tv4);
		 tv5 = findViewById(R.id.tv5);
		 tv6 = findViewById(R.id.tv6);
		
		app_names = new ArrayList<String>();
		Images = new ArrayList<Bitmap>();
		slnos = new ArrayList<String>();
		appurls = new ArrayList<String>();
		packages = new ArrayList<String>();
		apps = new HashMap<String,ArrayList<String>>();
		
		// Own package name, used in GetAppDetails to drop this app from the promoted list.
		PACKAGE_NAME = this.getApplicationContext().getPackageName();
		Log.i("test", "the package name is "+PACKAGE_NAME);
		app_imageUrls = new ArrayList<String>();
		dbHelper = new DatabaseHelper(this);
		appadtable = new AppsAdTable();
		detectconnection = new ConnectionDetector(this);
		saveconfig = new SaveConfigId();
		// Schedules the repeating broadcast on every create. FLAG_UPDATE_CURRENT yields an equal
		// PendingIntent, so AlarmManager replaces the existing alarm instead of adding another.
		AlarmService();
		ads = findViewById(R.id.relative);
		LinearLayout layout = findViewById(R.id.AdContainer1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Report the first launch once
		if (!getPreferences(MODE_PRIVATE).getBoolean("shortcut", false))
		{
			// The flag is committed before the request thread starts, so a request that fails is
			// not retried on later launches.
			SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
		    edit.putBoolean("shortcut", true);
		    edit.commit();
		    
		    // The stats request is a blocking network call, so it runs on its own thread; version
		    // stays empty if the package lookup fails.
		    Thread c = new Thread(new Runnable(){
			  public void run(){
				    String version = "";
					try {
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					    version = pInfo.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				    try {
						// A CustomException from the request is only logged, and no response is
						// read.
						ConnectionUtil.getData("http://appstats.example/saveappcount.php?name=Xray_Girls_Prank&package="+getPackageName()+"&imei="+123456+"&version="+version+"&sort="+100);
					
				    } catch (CustomException e) {
						e.printStackTrace();
					} 
			  }
			});
	
			 c.start();
		}
		
		// The main image opens SelectImage no matter which source fills the tiles.
		ImageView start = findViewById(R.id.imageView1);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent i = new Intent(StartScreen.this, SelectImage.class);
				 startActivity(i);
			}
		});
		 
		// A non-zero row count means icons were already downloaded and stored, so the tiles are
		// bound from the table without any network access.
		if(appadtable.Count(this)!=0){
			 ads.setVisibility(View.VISIBLE);
			 // Each row feeds the parallel lists in row order. packages is not filled on this
			 // path, only names, icons, serial numbers and links.
			 ArrayList<AppsAdBean> retreivedappaddetails = appadtable.retreiveAppAddetails(this);
			 for (AppsAdBean bean : retreivedappaddetails) {
			 	app_contents = new ArrayList<String>();
			 	String appname = bean.getAppname();
			 	String apppackage = bean.getApppackage();
			 	String appurl = bean.getAppurl();
			 	String srlno = bean.getSlno();
			 	Bitmap bmp = bean.getAppicon();
			 	Log.i("test", "the app contents are "+appname+" "+apppackage+" "+appurl+" "+srlno+" "+bmp);
			 	app_names.add(appname);
			 	Images.add(bmp);
			 	slnos.add(srlno);
			 	appurls.add(appurl);
			 	app_contents.add(appname);
			 	app_contents.add(appurl);
			 	app_contents.add(srlno);
			 	apps.put(appname, app_contents);
			 }
			 // Binds positions 0 to 5, so this path expects at least six stored rows.
			 iv1.setImageBitmap(Images.get(0));
			 tv1.setText(app_names.get(0));
			 iv2.setImageBitmap(Images.get(1));
			 tv2.setText(app_names.get(1));
			 iv3.setImageBitmap(Images.get(2));
			 tv3.setText(app_names.get(2));
			 iv4.setImageBitmap(Images.get(3));
			 tv4.setText(app_names.get(3));
			 iv5.setImageBitmap(Images.get(4));
			 tv5.setText(app_names.get(4));
			 iv6.setImageBitmap(Images.get(5));
			 tv6.setText(app_names.get(5));
			 // On this path every tile routes to the activity's onClick, which maps each view id
			 // to a list index.
			 iv1.setOnClickListener(this);
			 iv2.setOnClickListener(this);
			 iv3.setOnClickListener(this);
			 iv4.setOnClickListener(this);
			 iv5.setOnClickListener(this);
			 iv6.setOnClickListener(this);
			 tv1.setOnClickListener(this);
			 tv2.setOnClickListener(this);
			 tv3.setOnClickListener(this);
			 tv4.setOnClickListener(this);
			 tv5.setOnClickListener(this);
			 tv6.setOnClickListener(this);

			 for(int i=0;i<6;i++){
				 Log.i("test","the apps name "+app_names.get(i));
			 }
			 
			 for(int i=0;i<6;i++){
				 Log.i("test","the apps name "+String.valueOf(Images.get(i)));
			 }
			 
			 
		 }else{

			  // With no connection nothing is fetched and the ad area keeps its layout visibility;
			  // since the table is still empty, the next create tries the fetch again.
			  if(detectconnection.isConnectingToInternet()){
		  	  	 new GetAppDetails(Apis.api_config).execute();
		  	 }
			 
		 }
		 
	 }

	/**
	 * Forwards resume to the ad object so it follows the activity lifecycle.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd.onResume();
	    
	}
 
	/**
	 * Forwards pause to the ad object for the same reason as onResume.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	  
	}
	
	/**
	 * Sets an RTC alarm that first fires now and then every half hour, each time sending a
	 * broadcast to MyBroadCastReceiver. RTC does not wake the device, so a firing that falls while
	 * it is asleep is delivered when it wakes.
	 */
	private void AlarmService() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmintent = new Intent(this, MyBroadCastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT);
	    am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_HOUR, pi);
	}


	 /**
	  * First step of the network chain: fetches the config off the main thread. Then, on the UI
	  * thread, it saves the config id, fills the shared lists and starts CallingImage.
	  */
	 class GetAppDetails extends AsyncTask<Void, Void, String>{
		String api;
		/**
		 * Each task has its own parser; an AsyncTask instance executes only once, so a new
		 * GetAppDetails is created for every fetch.
		 */
		GetParser parser = new GetParser();
		 GetAppDetails(String api){
			 this.api = api;
		 }
		@Override
		protected String doInBackground(Void... params) {
			 String data = null;
			try {
				// Network errors are logged and leave data null, which onPostExecute treats as no
				// result.
				data = parser.SentData(api);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
			 
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("test","the result is "+result);
			// A null body ends the chain here: no icons are fetched and nothing is stored.
			if(result == null){
				return;
			}
			 try {
				JSONObject jobj = new JSONObject(result);
				// The config id is saved before the data array is read. A JSONException from any
				// missing key skips every later step, including the image download.
				String configid = jobj.getString("config_id");
				Log.i("test","the config id is "+configid);
				double insertedvalue = saveconfig.insertConfig(configid,StartScreen.this);
				Log.i("test","the insertedvalues are "+insertedvalue);
				JSONArray jarray = jobj.getJSONArray("data");
				Log.i("test","the jarray is "+jarray);
				for(int i=0;i<jarray.length();i++){
					app_contents = new ArrayList<String>();
					JSONObject jobj1 = jarray.getJSONObject(i);
					Log.i("test","the jobj1 is "+jobj1);
					String name = jobj1.getString("appname");
					String image = jobj1.getString("appicon");
					String appurl = jobj1.getString("appurl");
					String slno = jobj1.getString("slno");
					String app_package = jobj1.getString("package");
					// Entries for this app's own package are skipped, so indices count only other
					// apps. For example, if entry 2 of 8 is this app, the lists hold 7 items and
					// entry 3 lands at index 2.
					if(!app_package.equals(PACKAGE_NAME)){
						Log.i("test","the image is "+image);
						app_names.add(name);
						slnos.add(slno);
						appurls.add(appurl);
						packages.add(app_package);
						app_contents.add(name);
						app_contents.add(appurl);
						app_contents.add(slno);
						apps.put(name, app_contents);
						// Each icon file name is joined to the image host base to form a full
						// download URL, one per kept entry, aligned with app_names by index.
						app_imageUrls.add("http://adimages.example/ads/"+image);
					}
					
				}
				 Log.i("test","the app name size and app imageurl is "+app_names.size()+" "+app_imageUrls.size());
				 // The image step runs only if a connection is still present when parsing
				 // finishes.
				 if(detectconnection.isConnectingToInternet()){
					 new CallingImage(app_imageUrls).execute();
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		
		}
		 
	 }

	 
	/**
	 * Forwards a successful camera capture to MainActivity with imageUri as an extra; cancelled or
	 * failed results do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			Intent i = new Intent(StartScreen.this, MainActivity.class);
			i.putExtra("imageUri",imageUri);
			startActivity(i);
	    }
	}

	
	 /**
	  * Second step of the chain: downloads each icon off the main thread. Then, on the UI thread,
	  * it writes every ad to the table and binds the six tiles with their listeners.
	  */
	 class CallingImage extends AsyncTask<Void, Void, ArrayList<Bitmap>>{
		ArrayList<String> api1;
		downloadImage download = new downloadImage();
		 CallingImage(ArrayList<String> api){
			 this.api1 = api;
		 }
		 @Override
		protected ArrayList<Bitmap> doInBackground(Void... params) {
			 // Reads the shared app_imageUrls field, which is the same list GetAppDetails passed
			 // in; each download is appended to Images, so icon order follows URL order.
			 for(int i=0;i<app_imageUrls.size();i++){
				 bmp = download.downloadingImage(app_imageUrls.get(i));
				 Images.add(bmp);
			 }
			
			return Images;
		 }
		 
		 @Override
		 protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			 ads.setVisibility(View.VISIBLE);
			 // Stores one row per kept entry, pairing index i across names, icons, links, serial
			 // numbers and packages. Once rows exist, later launches take the table path in
			 // onCreate.
			 for(int i=0;i<app_names.size();i++){
				 String name = app_names.get(i);
				 Bitmap image = result.get(i);
				 String appurl  = appurls.get(i);
				 String slno = slnos.get(i);
				 String app_package = packages.get(i);
				 appadbean = new AppsAdBean(name,app_package,appurl,slno,image);
				 appadtable.insert(StartScreen.this, appadbean);
			 }
			 
			 // Reschedules the same alarm; the equal PendingIntent replaces the one set in
			 // onCreate.
			 AlarmService();

			 
			 // Binds indices 0 to 5, so at least six kept entries are expected here.
			 iv1.setImageBitmap(Images.get(0));
			 tv1.setText(app_names.get(0));
			 iv2.setImageBitmap(Images.get(1));
			 tv2.setText(app_names.get(1));
			 iv3.setImageBitmap(Images.get(2));
			 tv3.setText(app_names.get(2));
			 iv4.setImageBitmap(Images.get(3));
			 tv4.setText(app_names.get(3));
			 iv5.setImageBitmap(Images.get(4));
			 tv5.setText(app_names.get(4));
			 iv6.setImageBitmap(Images.get(5));
			 tv6.setText(app_names.get(5));
			 // Each listener repeats the logic of CallingGooglePlayLink for a fixed index; the
			 // image and the label of the same number open the same entry.
			 iv1.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(0);
						 String googleplay_urls = appurls.get(0);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 iv2.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(1);
						 String googleplay_urls = appurls.get(1);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });


			 iv3.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(2);
						 String googleplay_urls = appurls.get(2);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 iv4.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(3);
						 String googleplay_urls = appurls.get(3);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 iv5.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(4);
						 String googleplay_urls = appurls.get(4);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 iv6.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(5);
						 String googleplay_urls = appurls.get(5);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });



			 // Labels use the same indices as the images above, so tapping either part of a tile
			 // behaves identically.
			 tv1.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(0);
						 String googleplay_urls = appurls.get(0);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 tv2.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(1);
						 String googleplay_urls = appurls.get(1);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 tv3.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(2);
						 String googleplay_urls = appurls.get(2);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 tv4.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(3);
						 String googleplay_urls = appurls.get(3);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 tv5.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(4);
						 String googleplay_urls = appurls.get(4);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });

			 tv6.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(detectconnection.isConnectingToInternet()){
						 String slno = slnos.get(5);
						 String googleplay_urls = appurls.get(5);
						 Intent browserIntent = createLinkIntent(googleplay_urls);
						 startActivity(browserIntent);
						 new SendSlno(slno,Apis.api_clicks).execute();
					 }else{
						 Toast.makeText(StartScreen.this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
					 }
				 }
			 });




		 }
	 }



	/**
	 * Used on the table path from onCreate. The image and the label of each tile map to the same
	 * index from 0 to 5, and any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		 case R.id.iv1:
			 CallingGooglePlayLink(0);
			 break;
			 
		 case R.id.tv1:
			 CallingGooglePlayLink(0);
			 break;
			 
		 case R.id.iv2:
			 CallingGooglePlayLink(1);
			 break;
			 
		 case R.id.tv2:
			 CallingGooglePlayLink(1);
			 break;
			 
		 case R.id.iv3:
			 CallingGooglePlayLink(2);
			 break;
			 
		 case R.id.tv3:
			 CallingGooglePlayLink(2);
			 break;
			 
		 case R.id.iv4:
			 CallingGooglePlayLink(3);
			 break;
			 
		 case R.id.tv4:
			 CallingGooglePlayLink(3);
			 break;
			 
		 case R.id.iv5:
			 CallingGooglePlayLink(4);
			 break;
			 
		 case R.id.tv5:
			 CallingGooglePlayLink(4);
			 break;
			 
		 case R.id.iv6:
			 CallingGooglePlayLink(5);
			 break;
			 
		 case R.id.tv6:
			 CallingGooglePlayLink(5);
			 break;
				
		default:
			break;
		}
	}
	
	/**
	 * Opens the link at index i and reports its serial number, reading both lists at the same
	 * index, so they must stay aligned. Without a connection, only a toast is shown and nothing is
	 * reported.
	 */
	private void CallingGooglePlayLink(int i) {
		
		if(detectconnection.isConnectingToInternet()){
			String slno = slnos.get(i);
			String googleplay_urls = appurls.get(i);
			Intent browserIntent = createLinkIntent(googleplay_urls);
			startActivity(browserIntent);
			// The click report starts after the browser intent, in a background task whose result
			// is never used.
			new SendSlno(slno,Apis.api_clicks).execute();
		}else{
			Toast.makeText(this, "Please Enable Internet to Install the App", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a VIEW intent in the BROWSABLE category. Clearing the component and selector leaves
	 * the target to be resolved only from the URI and that category.
	 */
	private Intent createLinkIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		return intent;
	}

	/**
	 * Lets the ad object handle back first, then finishes as usual.
	 */
	@Override
	public void onBackPressed() {
	    startAppAd.onBackPressed();
	    super.onBackPressed();
	}
	 
	/**
	 * Posts a single name-value pair, slno, to the given API off the main thread; errors are
	 * logged and null is returned.
	 */
	class SendSlno extends AsyncTask<Void, Void, String>{
		  String result;
		  String api,slno;
		  ArrayList<NameValuePair> sendslno;
		 
		  SendSlno(String slno,String api){
			this.slno = slno; 
			this.api = api;
		  }
		
		@Override
		protected String doInBackground(Void... params) {
			JsonParser parser = new JsonParser();
			// The list is rebuilt on each run and holds only the slno pair.
			sendslno = new ArrayList<NameValuePair>();
			sendslno.add(new BasicNameValuePair("slno",slno));
		    
		    try {
				// result keeps its default null if any of the caught exceptions occurs.
				result = parser.stringsenttourl(sendslno,api);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		    
			return result;
		}
		/**
		 * Adds nothing to the superclass, so the server reply is discarded.
		 */
		@Override
		  protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	  }
}
