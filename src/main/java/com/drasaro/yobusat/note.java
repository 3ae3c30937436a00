/*
 * Shows a notice screen built from a semicolon-separated text file in the app's external data
 * folder, and lets the user return to the Splash activity or fetch a newer package. onCreate
 * parses the file into flags that decide which views appear; the new-program button then either
 * opens a store listing or downloads new.apk. DownloadManager is used when the system downloads UI
 * resolves, with a background poller mirroring progress into dialog 0; otherwise
 * DownloadFileFromURL streams the file and resumes partial copies. Both paths share the breakdown
 * and enddown flags, and a finished, unstopped download opens the package installer and exits the
 * process.
 */
package com.drasaro.yobusat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class note  extends Activity {
	
	/**
	 * Id returned by DownloadManager.enqueue; the poller filters its query by it and the stop
	 * button removes that job.
	 */
	long downloadId;

	Typeface face;
	WebView webv;
	
	/**
	 * Default notice text, shown unchanged when the data file is empty or missing.
	 */
	String matnkhabarnote=" ";
	TextView servicenote;
	TextView text2;
	String outputpath,outputname,inputpath;
	String str="";
	BroadcastReceiver receiver;
	Button noterun,newprog;
	/**
	 * Set from the third field of the data file; 0 hides and collapses the new-program button.
	 */
	int Barnamejadid=0;
	int connectast=0;
	/**
	 * enddown becomes 1 when the fallback download has finished; breakdown becomes 1 when the user
	 * presses stop or a status read fails, and it suppresses the installer launch.
	 */
	int enddown=0,breakdown=0;
	public static String web = "https://update.example/update/yobusat/";

	/**
	 * Set to 1 only when the DownloadManager path is taken, so the stop button knows a queued job
	 * exists to remove.
	 */
	int sdkver=0;
	DownloadManager manager;
	/**
	 * Combined with ".apk" it gives new.apk, the same name the download is saved under, so the
	 * installer opens the downloaded file.
	 */
	String progselect="new";
	String prognameID = "com.drasaro.yobusat";
	String prognameselectd = "برنامه جدید ما"; 
	/**
	 * Captured from the initial prognameID before onCreate can overwrite prognameID, so file paths
	 * keep using the original package folder while the store link may use the parsed id.
	 */
	String nbarname=prognameID;
	
	/**
	 * 1 makes the new-program button download the package; 0 opens the store listing for
	 * prognameID instead.
	 */
	int dowmost=0;
	/**
	 * Set from the fourth field; 1 loads a page into the web view.
	 */
	int tablighID=0;
	
	
    /**
     * Only the first 230 entries can be picked, because onCreate draws the index with
     * nextInt(230).
     */
    String[] ids = {"854","851","849","843","840","836","831","829","827","824","822","819","817","815","813","811","809","807","711","706","703","695","699","504","663","661","659","653","650","647","645","697","640","638","635","630","628","626","624","622","620","617","615","613","611","609","607","604","602","600","598","596","594","592","590","585","583","581","579","576","571","569","567","565","563","561","559","557","555","553","550","547","544","542","540","536","534","532","529","527","525","523","521","519","517","515","513","511","508","506","502","500","498","496","494","491","488","486","484","482","480","478","476","474","460","451","449","444","441","439","437","435","433","431","429","427","424","422","419","417","414","412","410","407","405","402","399","396","394","391","389","387","385","383","381","379","377","657","655","374","372","370","368","366","364","362","360","358","356","354","642","351","349","346","339","337","335","333","328","326","324","322","320","314","312","310","308","306","304","302","300","298","296","294","292","289","284","282","280","278","276","274","272","270","268","266","264","262","260","258","256","254","252","250","248","246","244","240","238","236","232","221","219","217","215","213","211","208","205","203","201","198","196","194","192","189","187","185","181","178","174","170","168","161","158","156","154","149","147","145","538"};

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note);
        
        servicenote = findViewById(R.id.servicenote);
	    text2 = findViewById(R.id.text2);
	    face = Typeface.createFromAsset(getAssets(), "font/bnazanin.TTF");
	    servicenote.setTypeface(face);
	    text2.setTypeface(face);
	    
	    
	    
		    // Resolves to /sdcard/Android/data/<package>/online1.txt; readTextFile returns an
		    // empty string if it cannot be read, which skips parsing.
		    outputpath = "/Android/data/"+nbarname+"/";
		    outputname = "online1.txt";
		    String path1 = "/sdcard"+outputpath+outputname;	    
		    
		    try {str = readTextFile(note.this,path1);} catch (UnsupportedEncodingException e) {str = "";}
		    
		    // Fields are separated by ';': two skipped, then new-program flag, ad flag, package id, notice text
		    if (str.compareTo("")!=0) {
		    	// Example: "x;y;1;0;pkg;Hello" plus the trailing newline readTextFile appends
		    	// gives Barnamejadid 1, tablighID 0, prognameID "pkg" and notice "Hello\n".
		    	int shroh=0;	    	
		    	// The first two loops only advance shroh past the first and second ';', discarding
		    	// those two fields.
		    	for(int i=shroh;i>-1;i++ ) {if (str.charAt(i)==';')  {shroh=i;	    		break;}}		    	
		    	for(int i=(shroh +1);i>-1;i++ ) {if (str.charAt(i)==';')  {shroh=i;	    		break;}}
		    	String jadid="",jadid1="",temp2="";char temp1;
		    	
		    	// Each field loop collects characters after the previous ';' until the next one,
		    	// leaving shroh on that ';' for the next loop.
		    	for(int i=(shroh +1);i>-1;i++ ) {
		    		temp1=str.charAt(i);
		    		if (temp1==';')  {shroh=i;	    		break;}
		    		else jadid+=temp1;
		    	}
		    	// parseInt needs the field to be digits only; surrounding spaces would throw.
		    	Barnamejadid=Integer.parseInt(jadid);
		    	for(int i=(shroh +1);i>-1;i++ ) {
		    		temp1=str.charAt(i);
		    		if (temp1==';')  {shroh=i;	    		break;}
		    		else jadid1+=temp1;
		    	}
		    	tablighID=Integer.parseInt(jadid1);
		    	jadid1="";
		    	for(int i=(shroh +1);i>-1;i++ ) {
		    		temp1=str.charAt(i);
		    		if (temp1==';')  {shroh=i;	    		break;}
		    		else jadid1+=temp1;
		    	}
		    	prognameID=jadid1;
		    	
		    	// The last field runs to the end of the string when no ';' follows, so it keeps
		    	// the newline added by readTextFile.
		    	for(int i=(shroh +1);i<str.length();i++ ) {
		    		temp1=str.charAt(i);
		    		if (temp1==';')  {shroh=i;	    		break;}
		    		else temp2+=temp1;
		    	}
		    	matnkhabarnote=temp2;
		    	
		    }
		    servicenote.setText(matnkhabarnote);
		    
	        if (tablighID==1) {
	        	// Picks an index from 0 to 229 into ids to build the page address.
	        	int idindex= new Random().nextInt(230);
	            
	             webv=findViewById(R.id.web);
	             String webadress="http://news.example/?p="+ids[idindex];
	         	webv.loadUrl(webadress);
			}
		    
		    // webv is assigned only inside the previous tablighID block, so this call must stay
		    // under the same condition.
		    if (tablighID==1) {
		    	webv.clearCache(true);
		    }
		    
			noterun = findViewById(R.id.noterun);noterun.setTypeface(face);
			noterun.setText("اجراي برنامه");
			noterun.setOnClickListener(new View.OnClickListener() {
				 
				

				@Override
				public void onClick(View view) {					
					// An empty bundle is attached; finish() runs before startActivity so this
					// screen is not kept on the back stack.
					Intent runlist = new Intent(note.this, Splash.class);
					Bundle bundle = new Bundle();
					runlist.putExtras(bundle);
					finish();
					startActivity(runlist);	
									
				}
			});
			
			newprog = findViewById(R.id.newprog);
			newprog.setTypeface(face);newprog.setText("برنامه جديد");
			newprog.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink2)); 
			
			// Setting height to 0 as well as INVISIBLE removes the button's space from the layout,
			// not just its drawing.
			if (Barnamejadid==0) 
				{newprog.setVisibility(View.INVISIBLE);ViewGroup.LayoutParams params = newprog.getLayoutParams();params.height = 0;newprog.setLayoutParams(params);}
			      
	        newprog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {					
					newprog.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_new2)); 
					
					// Connectivity is checked only on this path; with no active connected network
					// nothing is downloaded.
					if (dowmost==1)
					{	
						ConnectivityManager m1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			        	NetworkInfo n1 = m1.getActiveNetworkInfo();
			        	if (n1 != null && n1.isConnected()   && n1.isAvailable() )  connectast=1; else connectast=0;
			        	
					
			    	 	inputpath = web+"new.apk";
			   	    	outputpath = "/Android/data/"+nbarname+"/";
			   		    outputname = "new.apk";
					
					    // Deleting any earlier new.apk makes the download start from zero; the
					    // fallback task would otherwise append to it.
					    File root = new File("/sdcard"+outputpath+outputname);
					    if (root.exists()) root.delete();
					    
					    if (connectast==1) {
							    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)					    	
									{
										  File root1 = new File("/sdcard"+outputpath+outputname);
										  if (root1.exists()) root1.delete();
										  
										  // DownloadManager is used only when its UI activity
										  // resolves; if not, this API-level branch downloads
										  // nothing.
										  if (isDownloadManagerAvailable(getApplicationContext())) { sdkver=1; downloadFile(inputpath);}							  
									}
						    	
									// Below Honeycomb the AsyncTask fallback handles the download.
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)			new DownloadFileFromURL().execute(inputpath);	
							    	} 		
					    
					}	
					// Opens the listing for prognameID, which may be the id parsed from the data
					// file.
					if (dowmost==0)
					{	String url= "http://play.google.com/store/apps/details?id="+prognameID; 
                        Intent i = new Intent(Intent.ACTION_VIEW); 
                        i.setData(Uri.parse(url)); 
                        startActivity(i); 
					}

				}
            });
	    
    }
    
    /**
     * Reads the whole file as UTF-8, joining lines with '\n' so the result ends with a newline;
     * ctx is not used.
     */
    public static String readTextFile(Context ctx, String filePath) 
			throws UnsupportedEncodingException {
		String s;String s1="";
		try {
				InputStream inputStream=null;
				// A missing file leaves inputStream null, so the reader below throws and the outer
				// catch returns an empty string.
				try {inputStream = new FileInputStream(filePath);} catch (FileNotFoundException e1) {e1.printStackTrace();}    	    
	    		InputStreamReader inputreader = new InputStreamReader(inputStream,"UTF-8");
	    	    BufferedReader bufferedreader = new BufferedReader(inputreader);
	    	    StringBuilder stringBuilder = new StringBuilder();	    	    
	    	 
	    	    try 
	    	    {  while (( s = bufferedreader.readLine()) != null ) {
	    	    	stringBuilder.append(s);
	    	    	stringBuilder.append('\n');
	    	    	}  s1= stringBuilder.toString();
	    	    	bufferedreader.close();
	    	    	
	    	    } catch (IOException e) {s ="";}
	    	    
	    
		} catch (Exception e) {	s1 ="";}
		return s1;
	}
    
    
    @Override
    protected Dialog onCreateDialog(int id) {
    // Reset on every dialog creation so a stop from an earlier download does not block the
    // installer for a new one.
    breakdown=0;	
    	switch (id) {
        case 0:
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("در حال دانلود فايل موردنظر");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setButton("توقف",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					 // Setting breakdown lets the poller loop exit and keeps both completion paths
					 // from opening the installer.
					 breakdown=1;
					 pDialog.dismiss();  
					 // Only the DownloadManager path has a queued job to cancel; sdkver stays 0
					 // for the AsyncTask path.
					 if (sdkver==1) manager.remove(downloadId);
				}
			});
           pDialog.show();
            return pDialog;
        default:
            return super.onCreateDialog(id);
    	}
    }
    @SuppressLint("NewApi")
	public void downloadFile(String path) {
    	
    	// Dialog 0 must exist before the poller starts calling setProgress on pDialog.
    	showDialog(0);    
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));      
        request.setDescription("در حال دانلود برنامه "+prognameselectd);
        request.setTitle(prognameselectd);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
          {
            request.allowScanningByMediaScanner();  
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
          } 
        
        // The directory type is the relative "/Android/data/<package>/" path, so the file lands
        // where the installer intent later looks for it.
        request.setDestinationInExternalPublicDir(outputpath, outputname); 
        
      
        receiver = new BroadcastReceiver() {
               
      		@Override
      		public void onReceive(Context context, Intent intent) {
               String action = intent.getAction();

               if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)){
                   Intent dm = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                   dm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(dm);
               } 

               if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            	   // A completion broadcast after the user pressed stop is ignored.
            	   if (breakdown!=1)
            	   {   Intent intent1 = new  Intent(Intent.ACTION_VIEW);  
            	   	   // Builds the path from nbarname and progselect rather than outputname,
            	   	   // which both resolve to the same new.apk.
            	   	   intent1.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Android/data/"+nbarname+"/"+progselect+".apk")), "application/vnd.android.package-archive");    					
            	   	   startActivity(intent1);
            	   	   System.exit(0);
            	   }
               }
      		}
      	};
      
        // enqueue must run before the poller thread starts, because the poller queries by
        // downloadId.
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadId = manager.enqueue(request);
	  new Thread(progresspoller).start();
	  registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	  
    }
    /**
     * Tests whether the system downloads UI activity resolves; false below Gingerbread or if the
     * lookup throws.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
	    try {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            intent.setClassName("com.android.providers.downloads.ui",
	                    "com.android.providers.downloads.ui.DownloadList");
	            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
	                    PackageManager.MATCH_DEFAULT_ONLY);
	            return list.size() > 0;
	        } else {
	            return false;
	        }
	    } catch (Exception e) {
	        return false;
	    }
	}
    /**
     * Shared by onCreateDialog, the poller and the fallback task; created only when dialog 0 is
     * first shown.
     */
    private ProgressDialog pDialog;
    
    // Polls the DownloadManager and mirrors its progress in the dialog
    private Runnable progresspoller = new Runnable() {
	       // Runs on a background thread started by downloadFile and loops until the status is
	       // successful or breakdown is set.
	       public void run() {
	      
	      boolean downloading = true;
	        	   registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));	        	  
	           while (downloading) {
	        		   // Checked at the top of each pass so a stop ends polling before the
	        		   // cancelled job is queried again.
	        		   if (breakdown==1) { pDialog.dismiss();removeDialog(0);break;}       	        	   
	        	   
				   DownloadManager.Query q = new DownloadManager.Query();
	               q.setFilterById(downloadId);    
	              
	               Cursor cursor = manager.query(q);
	               cursor.moveToFirst();
	               
	               try {
					   // Any failure reading the status, such as a removed job leaving the cursor
					   // empty, is treated as a stop and the job is removed.
					   if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) 
					    ==DownloadManager.STATUS_SUCCESSFUL) downloading = false;
	               } catch (Exception e) {breakdown=1;manager.remove(downloadId);}
	                
	               if (breakdown!=1)
	               {   int bytes_downloaded = cursor.getInt(cursor
	                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

	               int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
	                // Example: 2,500,000 of 10,000,000 bytes gives 25; the 100L factor keeps the
	                // product in long range before dividing.
	                final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

	                // Dialog views must be touched on the UI thread, so the value is posted there.
	                runOnUiThread(new Runnable() {

	                   public void run() {
	                       pDialog.setProgress(dl_progress);

	                        }
	                });
	               }
	                 cursor.close();
	           }

	          // Reached both on success and after a stop, so the dialog is closed either way.
	          pDialog.dismiss();
	        }
	     };
	     
	     // Fallback downloader for devices without DownloadManager; resumes via a Range header
	     class DownloadFileFromURL extends AsyncTask<String, String, String> { 	
	 		@Override
	 		protected void onPreExecute() {
	 			super.onPreExecute();
	 			// Opens the same progress dialog used by the DownloadManager path.
	 			showDialog(0);
	 		}

	 		@Override
	 		protected String doInBackground(String... f_url) {
	 			long downloadedsize=0;int i=0;
	 			HttpURLConnection connection = null;
	 			BufferedInputStream in = null;BufferedOutputStream bout = null;
	 			
	 			try {
	 				URL url = new URL(f_url[0]);
	 				connection = (HttpURLConnection ) url.openConnection();
	 				String DESTINATION_PATH = "/sdcard"+outputpath+outputname;
	                File file = new File(DESTINATION_PATH);
	                // An existing partial file sets the resume point and asks the server for the
	                // remaining bytes with a Range header.
	                if (file.exists()) {
	                	 downloadedsize = (int) file.length();
	                	  connection.setRequestProperty("Range",  "bytes=" + file.length() + "-");
	             }
	                // With no file the range starts at 0, requesting the whole file.
	                if (!file.exists()) {
	                	  connection.setRequestProperty("Range",  "bytes=" + file.length() + "-");
	                }
	 				
	          	    in = new BufferedInputStream(connection.getInputStream());
	                FileOutputStream fos;
	                // A fresh file is created when nothing was downloaded; otherwise new bytes are
	                // appended to the partial copy.
	                if (downloadedsize==0) fos = new FileOutputStream(DESTINATION_PATH);
	                else fos = new FileOutputStream(DESTINATION_PATH,true);
	                bout = new BufferedOutputStream(fos,1024);
	                byte[] data = new byte[1024];
	                int x=0;
	                // Total is remaining length plus bytes already on disk; example: 400 existing
	                // and 600 reported gives 1000, so progress starts at 40.
	                long lenghtOfFile = (int) (connection.getContentLength()+downloadedsize); 
	                
	                // Reads 1 KB chunks while the dialog is shown, so the stop button, which
	                // dismisses it, ends the loop.
	                do {
	                	x=in.read(data, 0, 1024);
	                	if (x==-1) break;
	                	if (downloadedsize==lenghtOfFile)
	                	{enddown=1;dismissDialog(0);break;}	                	
	                	i=i+1;bout.write(data,0,x);	                	
	                	downloadedsize=downloadedsize+x;	                	
	                	publishProgress(""+(int) ((downloadedsize*100)/lenghtOfFile));	                	
	                }  while (pDialog.isShowing()); 
	                
	                // An immediate end of stream after the loop marks the download finished unless
	                // the user stopped it.
	                x=in.read(data, 0, 1024);
	                if (x==-1 && breakdown!=1) {enddown=1;dismissDialog(0);} 
	                
	                bout.flush();bout.close();in.close();
	                
	                           
	               } catch (Exception e) {
	            	   try {if (bout!=null) bout.close();if (in!=null) in.close();} catch (IOException e1) {}
	            	   // After an error, a dialog at 0 or 100 with some bytes saved is treated as
	            	   // finished.
	            	   if ((pDialog.getProgress()==100 || pDialog.getProgress()==0)  && downloadedsize>0) { dismissDialog(0);enddown=1;}
	            	   // If this attempt wrote at least one chunk, a new task starts and resumes
	            	   // from the file's current length.
	            	   if (enddown!=1 && i>0)
	            	   {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 					
							new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,inputpath);
						
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
							new DownloadFileFromURL().execute(inputpath);
						
	            	   }							
	               }
	 			connection.disconnect();
	 			return null;
	 		}
	 		@Override
	 		protected void onProgressUpdate(String... progress) {
	 			// Values arrive as strings from publishProgress and are parsed back to an int.
	 			pDialog.setProgress(Integer.parseInt(progress[0]));
	 		}
	 		@Override
	 		protected void onPostExecute(String file_url) {	 			
	 			if (pDialog.getProgress()==100) dismissDialog(0);
	 			// Only a finished download that was not stopped opens the installer; the flags are
	 			// reset for the next attempt.
	 			if (enddown == 1 || breakdown == 1) 
	 			   {  if  (breakdown!=1) 
	 			   {
	 				  Intent intent = new  Intent(Intent.ACTION_VIEW);  
	 				  intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Android/data/"+nbarname+"/"+progselect+".apk"	)), "application/vnd.android.package-archive");    					
	 				  startActivity(intent);
	 				  // Exits the process right after handing the package to the installer.
	 				  System.exit(0); 
	 			   } 
	 			  breakdown=0;enddown=0;
	 			}
	 		}	
	 	}    
	
	    
}
