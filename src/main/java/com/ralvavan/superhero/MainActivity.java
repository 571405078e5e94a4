/*
 * Hosts the game's Cocos2d-x view and exposes static methods that native code calls for sharing,
 * store pages, screenshots, printing, analytics and device queries. onCreate must run first: it
 * stores the activity and its application context in static fields that the bridge methods read,
 * shows a splash image, sets up the Facebook SDK with one login callback, and builds the Analytics
 * tracker. Facebook sharing works as a small state machine. A start method records what to share
 * and sets modality, loginFacebook either logs in or shares at once, and the login callback
 * resumes the share that modality names. Share outcomes go back to native code through
 * sendNativeResponseOnOpenGLThread.
 */
package com.ralvavan.superhero;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.carlospinan.utils.UtilActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends UtilActivity {
	static {
        // Loads the native library named game when the class is first initialised, before any
        // instance or static method runs.
        System.loadLibrary("game");
    }
	public static final String TAG = "MainActivity";
	public static final boolean DEBUG_MAINACTIVITY = false;

	/**
	 * Shared by the login callback and both share callbacks, and onActivityResult forwards results
	 * to it, so it must exist before any Facebook flow starts.
	 */
	private static CallbackManager callbackManager;

	// Facebook
	private static String commentToShare;
	private static String fbIcon;
	private static String linkFeed;
	/**
	 * Set in onCreate and read by every static bridge method; only the two Facebook start methods
	 * check it for null, the others assume onCreate has already run.
	 */
	private static MainActivity thisStaticPointer;
	private static Bitmap photoToShare;

	// Splash
	private static final int STOPSPLASH = 0;
	/**
	 * A zero delay hides the splash as soon as the handler's queue reaches the message, so it only
	 * covers the first moments while the view starts.
	 */
	private static final long SPLASHTIME = 0;
	private static ImageView splash;

	/**
	 * Handler() binds to the looper of the thread that first initialises this class, and
	 * handleMessage changes a view, so that thread has to be the main thread.
	 */
	private static Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case STOPSPLASH:
				splash.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * send_feed and send_photo tell the login callback which share to resume after login; ready
	 * means nothing is pending, and both share methods set it before doing anything else.
	 */
	private enum FacebookModality {
		send_feed, send_photo, ready
	}

	private static FacebookModality modality;
	public static Tracker tracker; // Tracking
	public static GoogleAnalytics analytics;
	private static Context myAppContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gestione Splash
		logDebug("@@@", "@@@ON_CREATE");
		// The application context serves system services and resources, while the activity itself
		// is kept in thisStaticPointer for starting activities and dialogs.
		myAppContext = this.getApplicationContext();
		thisStaticPointer = this;

		splash = new ImageView(this);
		splash.setBackgroundResource(R.drawable.splash);
		// The splash is laid over the content at full width and height and stays until STOPSPLASH
		// is handled.
		addContentView(splash, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		Message msg = new Message();
		msg.what = STOPSPLASH;
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);

		// Facebook
		// INIT
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		modality = FacebookModality.ready;
		// One login callback serves both flows: on success it resumes whichever share modality
		// names, so modality must be set before login is requested; a cancel leaves modality
		// unchanged.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
                    public void onSuccess(LoginResult loginResult) {
						logDebug("Facebook", "Login OK");
						if (modality == FacebookModality.send_feed) {
							publishFeedDialog();
						} else if (modality == FacebookModality.send_photo) {
							postPhotoFacebook();
						}
					}

					@Override
                    public void onCancel() {
						logDebug("Facebook", "Login CANCEL");
					}

					@Override
                    public void onError(FacebookException exception) {
						logDebug("Facebook", "LOGIN ERROR");
						// Login failure sends code 3 with 1, the same call the share callbacks
						// make on error.
						sendNativeResponseOnOpenGLThread(3, 1);
					}
				});
		AppEventsLogger.activateApp(getApplicationContext(),
				getString(R.string.facebook_app_id));

		// Google Analytics inizializzazione dei tracker
		analytics = GoogleAnalytics.getInstance(this);
		// Dispatch period, tracking ID and the three tracker flags all come from app resources, so
		// they change without touching this code.
		analytics
				.setLocalDispatchPeriod(myAppContext.getResources().getInteger(
						R.integer.ga_localDispatchPeriod));
		analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.ERROR);
		analytics.setDryRun(false);
		tracker = analytics.newTracker(myAppContext.getResources().getString(
				R.string.ga_trackingId));
		tracker.enableExceptionReporting(myAppContext.getResources()
				.getBoolean(R.bool.ga_reportUncaughtExceptions));
		tracker.enableAdvertisingIdCollection(myAppContext.getResources()
				.getBoolean(R.bool.ga_advertisingIdCollection));
		tracker.enableAutoActivityTracking(myAppContext.getResources()
				.getBoolean(R.bool.ga_autoActivityTracking));
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		logDebug("@@@", "@@@onCreateView");
		return super.onCreateView();
	}

	@Override
	protected void onDestroy() {
		logDebug("@@@", "@@@ON_DESTROY");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		logDebug("@@@", "@@@ON_PAUSE");

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		logDebug("@@@", "@@@ON_ATTACHED");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		logDebug("@@@", "@@@ON_RESTART");
	}

	@Override
	public void onResume() {
		super.onResume();
		logDebug("@@@", "@@@ ON_RESUME");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// reportActivityStart here and reportActivityStop in onStop form a pair, so Analytics sees
		// each period the activity is visible.
		analytics.reportActivityStart(this);
		logDebug("@@@", "@@@ON_START");
	}

	@Override
	protected void onStop() {
		super.onStop();
		analytics.reportActivityStop(this);
		logDebug("@@@", "@@@ON_STOP");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, then the result is forwarded to callbackManager; without that
		// forwarding the Facebook login and share results never reach the registered callbacks.
		super.onActivityResult(requestCode, resultCode, data);
		// gestore di chiamata di ritorno di Facebook
		callbackManager.onActivityResult(requestCode, resultCode, data);
		logDebug("Facebook", "onActivityResult " + "requestCode: "
				+ requestCode + " resultCode: " + resultCode);

	}

	@Override
	protected void dealWithIabSetupSuccess() {
	}

	@Override
	protected void dealWithIabSetupFailure() {
		logDebug(TAG, "In-App Billing setup failed!!!");
	}

	// INIZIO CALLBACK FACEBOOK
	// richiesta di condivisione su Facebook - Passo 1
	/**
	 * Starts sharing a feed link on Facebook. FacebookModality: send_feed.
	 */
	public static void startShareWithFacebook(String p_fbIcon, String p_linkFeed) {

		// Stores icon and link in static fields for publishFeedDialog, then posts loginFacebook to
		// the UI thread because the caller may be on another thread and loginFacebook opens
		// dialogs; with no activity yet, the request stops after setting modality.
		logDebug("Facebook", "Arrivato a startShareWithFacebook - fbIcon: "
				+ p_fbIcon + ", linkFeed: " + p_linkFeed);
		modality = FacebookModality.send_feed;
		fbIcon = p_fbIcon;
		linkFeed = p_linkFeed;
		if (thisStaticPointer == null) {
			logDebug("Facebook", "myThis == null");
		} else {
			// The refresh is asynchronous and not awaited, so loginFacebook reads whichever token
			// is current when it runs.
			AccessToken.refreshCurrentAccessTokenAsync();
			thisStaticPointer.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					thisStaticPointer.loginFacebook();
				}
			});

		}
	}

	/**
	 * Starts posting a photo with a comment on Facebook. FacebookModality:
	 * send_photo.
	 */
	public static void startPostPhotoWithFacebook(byte[] data, int width,
			int height, String comment) {

		// data.length is read here, so a null array throws before any state changes.
		logDebug("Facebook", "Arrivato a startPostPhotoWithFacebook width: "
				+ width + ", height: " + height + " data len: " + data.length);
		modality = FacebookModality.send_photo;
		commentToShare = comment;
		// copyPixelsFromBuffer needs at least width*height*4 bytes for ARGB_8888, for example
		// 20000 bytes for 100 by 50 pixels; a shorter array throws here, with modality already
		// send_photo.
		photoToShare = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photoToShare.copyPixelsFromBuffer(ByteBuffer
				.wrap(data));
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photoToShare.compress(Bitmap.CompressFormat.PNG, 100, stream);

		// Prima richiesta di connessione a Facebook
		if (thisStaticPointer == null) {
			logDebug("Facebook", "myThis == null");
		} else {
			AccessToken.refreshCurrentAccessTokenAsync();
			// Effettua la connessione in base a modality
			thisStaticPointer.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					thisStaticPointer.loginFacebook();
				}
			});
		}
	}

	// richiesta di condivisione su Facebook - Passo 2
	// $IN: modality
	// $OUT: modality
	private void loginFacebook() {
		// Feed sharing only needs a logged-in user: with no current token it asks for
		// public_profile and the login callback calls publishFeedDialog, otherwise it shares at
		// once.
		if (modality == FacebookModality.send_feed) {
			if (AccessToken.getCurrentAccessToken() == null) {
				// Effettua il login; la condivisione prosegue nel callback di
				// login
				logDebug("Facebook", "LoginFacebook request openforRead");
				LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));

			} else {
				// Sessione gia' aperta
				logDebug("Facebook", "LoginFacebook session already open. Publish feed");
				publishFeedDialog();
			}
		}
		if (modality == FacebookModality.send_photo) {
			// ShareApi posts without a dialog and needs the publish_actions permission, so an
			// existing token without it still triggers a publish login.
			if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {
				// Sessione gia' aperta e gia concessi i permessi di scrittura
				logDebug("Facebook", "LoginFacebook session already open. PostoPhoto");
				postPhotoFacebook();
			} else {
				// Effettua il login; postPhotoFacebook viene chiamato dal
				// callback di login
				logDebug("Facebook", "LoginFacebook request publishAction");
				LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
			}
		}
	}

	// tentativo di uscita da Facebook
	private void logoutFacebook() {
		logDebug("Facebook", "Logout...");
		LoginManager.getInstance().logOut();
		AccessToken.setCurrentAccessToken(null);
	}

	// esegue la condivisione di un feed
	private void publishFeedDialog() {
		// Resetting modality first means a later login success does not share the same feed again.
		modality = FacebookModality.ready;
		ShareDialog shareDialog = new ShareDialog(thisStaticPointer);

		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				logDebug("Facebook", "Publish Feed...OK");
				// A successful share sets FACEBOOK_UNLOCK_STATUS, which
				// startGetStatusFacebookUnlock reads back.
				PreferenceManager.getDefaultSharedPreferences(thisStaticPointer).edit()
						.putBoolean("FACEBOOK_UNLOCK_STATUS", true).apply();
				// Native code gets code 3 with 0 from success callbacks and 1 from error
				// callbacks; a cancel sends nothing.
				sendNativeResponseOnOpenGLThread(3, 0);
			}

			@Override
			public void onError(FacebookException error) {
				logDebug("Facebook", "Publish Feed...ERROR");
				sendNativeResponseOnOpenGLThread(3, 1);
			}

			@Override
			public void onCancel() {
				logDebug("Facebook", "Publish Feed...CANCEL");
			}
		});
		// When the dialog cannot show link content nothing appears and no response is sent, while
		// modality is already ready.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// The content URL is linkFeed with the package name appended directly, with no
			// separator added between them.
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(thisStaticPointer.getString(R.string.titolo_applicazione))
					.setContentDescription(thisStaticPointer.getString(R.string.info_facebook))
					.setContentUrl(Uri.parse(linkFeed+ thisStaticPointer.getPackageName()))
					.setImageUrl(Uri.parse(fbIcon))
					.build();

			shareDialog.show(linkContent);
		}
	}

	// esegue la condivisione di una foto
	private void postPhotoFacebook() {
		// Posts the bitmap and caption stored by startPostPhotoWithFacebook, then reports the
		// result with the same code 3 convention as the feed share.
		modality = FacebookModality.ready;
		SharePhoto photo = new SharePhoto.Builder()
				.setBitmap(photoToShare)
				.setCaption(commentToShare)
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();

		ShareApi.share(content, new FacebookCallback<Sharer.Result>() {

			@Override
			public void onSuccess(Sharer.Result result) {
				logDebug("Facebook", "Publish Photo OK");
				PreferenceManager.getDefaultSharedPreferences(thisStaticPointer).edit()
						.putBoolean("FACEBOOK_UNLOCK_STATUS", true).apply();
				sendNativeResponseOnOpenGLThread(3, 0);
			}

			@Override
			public void onError(FacebookException error) {
				logDebug("Facebook", "Publish Photo Error: " + error.getMessage());
				sendNativeResponseOnOpenGLThread(3, 1);
			}

			@Override
			public void onCancel() {
			}

		});
	}

	// FINE CALLBACK FACEBOOK

	public static String getInAppItemPrice(String product) {

		// Reads the inherited _inAppItemPrice map; an unknown product gives an empty string rather
		// than null, and the description and title getters below follow the same rule.
		if (_inAppItemPrice.containsKey(product)) {
			return _inAppItemPrice.get(product);
		}

		return "";
	}

	public static String getInAppItemDescription(String product) {

		if (_inAppItemDescription.containsKey(product)) {
			return _inAppItemDescription.get(product);
		}

		return "";
	}

	public static String getInAppItemTitle(String product) {

		if (_inAppItemTitle.containsKey(product)) {
			return _inAppItemTitle.get(product);
		}

		return "";
	}

	public static boolean startGetStatusFacebookUnlock() {
		// Defaults to false until a feed or photo share has succeeded, and the stored flag
		// persists across launches.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(thisStaticPointer);
		return preferences.getBoolean("FACEBOOK_UNLOCK_STATUS", false);
	}

	public static void openURL(String url) {
		logDebug("BRIDGE", "Arrivato a openURL, url: " + url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		thisStaticPointer.startActivity(i);
	}

	public static void openFacebookUrlScheme(String fbScheme, String alternativeUrl) {
		logDebug("BRIDGE", "Arrivato a openFacebookUrlScheme, scheme: "
				+ fbScheme + " - url: " + alternativeUrl);
		Intent i = new Intent(Intent.ACTION_VIEW);
		try {
			// getPackageInfo throws when the Facebook app is not installed, and any exception
			// switches the intent to alternativeUrl.
			thisStaticPointer.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
			i.setData(Uri.parse(fbScheme));
		} catch (Exception e) {
			i.setData(Uri.parse(alternativeUrl));
		}
		thisStaticPointer.startActivity(i);
	}

	public static void openReviewsPage() {
		logDebug("BRIDGE", "Arrivato a openReviewsPage");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String link = "market://details?id=" + thisStaticPointer.getPackageName();
		String webLink = "http://play.google.com/store/apps/details?id=" + thisStaticPointer.getPackageName();
		// Package names containing "amazon" open the Amazon store scheme instead of market; when no
		// store app handles the scheme, the store's web page opens instead.
		if (thisStaticPointer.getPackageName().contains("amazon")) {
			link = "amzn://apps/android?p=" + thisStaticPointer.getPackageName();
			webLink = "http://www.amazon.com/gp/mas/dl/android?p=" + thisStaticPointer.getPackageName();
		}
		intent.setData(Uri.parse(link));
		try {
			thisStaticPointer.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			thisStaticPointer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
		}
	}

	public static void takeScreenshot(byte[] data, int size, int width,
			int height) {
		// size is only logged; the bitmap size comes from width and height, so data must hold
		// width*height*4 bytes.
		logDebug("BRIDGE", "Arrivato a takeScreenshot, size: " + size + " width: "
				+ width + " height: " + height);
		
        // Per rendere pubblica la cartella
        File path = Environment.getExternalStoragePublicDirectory("GameStudio");
        
        // Data corrente formattata
        Calendar calendar = new GregorianCalendar();
        // The name is eight date digits, a T and six time digits; two captures in the same second
        // get the same name and the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String formatted = formatter.format(calendar.getTime());

        // il nome del file aaaammggThhmmss.png
        File file = new File(path, formatted + ".png");

        // scrivi l'immagine nel file
        try {
        	// Creates the public GameStudio directory if it is absent, before the file is opened.
        	path.mkdirs();
        	Bitmap bmp = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.copyPixelsFromBuffer(ByteBuffer
					.wrap(data));
        	ByteArrayOutputStream stream = new ByteArrayOutputStream();
        	// PNG is lossless, so the quality value of 100 has no effect on the output.
        	bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        	byte[] imgData = stream.toByteArray();
        	
            // Only IOException is caught, and logWarn prints nothing while DEBUG_MAINACTIVITY is
            // false, so a failed write is silent to the caller.
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(imgData);
            }

            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(thisStaticPointer, new String[] { file.toString() },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
                           logInfo("ExternalStorage", "Scanned " + path + ":");
                           logInfo("ExternalStorage", "-> uri=" + uri);
                       }
                   });
        } catch (IOException e) {
            // Unable to create file, likely because external storage is
            // not currently mounted.
            logWarn("ExternalStorage", "Error writing " + file, e);
        }
	}

	/**
	 * Get current network connection status.
	 * 
	 * Return 0: if it is off line. 1: if there is connection.
	 */
	public static int startGetConnectionStatus() {
		// Starts at 0 so a null active network reports offline; any exception reports 1, treating
		// the device as connected.
		int status = 0;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) myAppContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				status = 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			status = 1;
		}
		logDebug("BRIDGE", "Connection Status: " + status);
		return status;
	}

	public static void startPrintPaintImage(byte[] data, int size, int width,
			int height) {
		logDebug("BRIDGE", "Arrivato a startPrintPaintImage, size: " + size + " width: "
				+ width + " height: " + height);

		// Data corrente formattata
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
		String formatted = formatter.format(calendar.getTime());
		
		// Unlike takeScreenshot, the file goes to the app's private files directory with a
		// GameStudio_ prefix and the same timestamp format.
		File file = new File(thisStaticPointer.getFilesDir(), "GameStudio_" + formatted + ".png");
		try {
			Bitmap bmp = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.copyPixelsFromBuffer(ByteBuffer
					.wrap(data));
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] imgData = stream.toByteArray();
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(imgData);
            }
            
            // PrintDialogActivity receives the file both as data typed image/png and as title and
            // path extras.
            Uri docUri = Uri.fromFile(file);
            
            // apre PrintDialogActivity con l'immagine salvata
            Intent printIntent = new Intent(myAppContext, PrintDialogActivity.class);
            printIntent.setDataAndType(docUri, "image/png");
            printIntent.putExtra("title", file.getName());
            printIntent.putExtra("path", file.getPath());
            thisStaticPointer.startActivity(printIntent);
		} catch (IOException e) {
			logWarn("ExternalStorage", "Error writing " + file, e);
		}

	}// startPrintPaintImage(byte[] data, int size, int width, int height)

	public static String startGetAppVersion() {
		logDebug("BRIDGE", "Arrivato a startGetAppVersion");
		// Kept only if the package lookup throws.
		String version = "1.0";
		try {
			version = thisStaticPointer.getPackageManager().getPackageInfo(
					thisStaticPointer.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		logDebug("BRIDGE", "Version: " + version);
		return version;
	}

	public static String startGetBundleID() {
		logDebug("BRIDGE", "Arrivato a startGetBundleID");
		String bundleID = "com.example.studio";
		try {
			// Looking up this app's own package gives getPackageName() back, so the default is
			// used only if the lookup throws.
			bundleID = thisStaticPointer.getPackageManager().getPackageInfo(thisStaticPointer.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        logDebug("BRIDGE", "BundleID: " + bundleID);
        return bundleID;
	}

	public static void startTrackScreen(String screenName) {
		// The screen name stays set on the shared tracker, so events sent later by startTrackEvent
		// also carry it.
		logDebug("BRIDGE", "Arrivato a startTrackScreen: " + screenName);
		// Set screen name.
		tracker.setScreenName(screenName);
		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public static void startTrackEvent(String category, String action,
			String label, int value) {
		// Uses the tracker built in onCreate, so this must not run before onCreate.
		logDebug("BRIDGE", "Arrivato a startTrackEvent");
		// Build and send an Event.
		tracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).setValue(value).build());
	}

	/**
	 * Get screen size in inches.
	 * 
	 * @return double screen size in inches.
	 */
	public static double getScreenInches() {
		DisplayMetrics dm = new DisplayMetrics();
		thisStaticPointer.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The cast avoids integer division; densityDpi is the bucketed density, so the result is
		// approximate. Example: 1080 by 1920 pixels at 480 gives 2.25 and 4 inches, squares 5.0625
		// and 16, diagonal about 4.59.
		double x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
		double y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
		double screenInches = Math.sqrt(x + y); // Size in inches
		logDebug(TAG, "Screen inches display metrics widthPixels "
				+ dm.widthPixels);
		logDebug(TAG, "Screen inches display metrics heightPixels "
				+ dm.heightPixels);
		logDebug(TAG, "Screen inches display metrics xdpi "
				+ dm.xdpi + ". NB: DO NOT USE THIS. USE densityDpi INSTEAD");
		logDebug(TAG, "Screen inches display metrics ydpi "
				+ dm.ydpi + ". NB: DO NOT USE THIS. USE densityDpi INSTEAD");
		logDebug(TAG, "Screen inches display metrics densityDPI "
				+ dm.densityDpi + ". NB: USE THIS.");
		logDebug(TAG, "Screen inches display metrics x " + x);
		logDebug(TAG, "Screen inches display metrics y " + y);
		logDebug(TAG, "Screen inches : " + screenInches);

		return screenInches;
	}

	/**
	 * Opens the app's store page, falling back to the web page when no
	 * market app is available.
	 */
	public static void openGameCenter() {
		logDebug("GAMECENTER", "Arrivato a openGameCenter.");

		String appPackageName = thisStaticPointer.getPackageName(); // getPackageName()
																// from Activity
																// object
		try {
			// Same store fallback as openReviewsPage, but always using the market scheme and the
			// Play web page, with no Amazon branch.
			thisStaticPointer.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			thisStaticPointer.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}

		return;
	}

	/**
	 * Get player name.
	 */
	public static String getPlayerName() {
		// getApiClient is inherited; with no current player this returns null, which callers must
		// handle.
		Player currentPlayer = Games.Players.getCurrentPlayer(thisStaticPointer.getApiClient());
		if (null != currentPlayer) {
			return currentPlayer.getDisplayName();
		}

		return null;
	}// getPlayerName

	/**
	 * Set list of consumable in app purchased from store.
	 * 
	 * @param obj
	 *            List of consumable in app purchased from store.
	 */
	public static void setConsumableInAppList(Object obj) {
		// Unchecked cast: an object that is not an ArrayList throws ClassCastException; the
		// reference is stored on the current activity instance.
		thisStaticPointer._consumableInAppList = (ArrayList<String>) obj;
	}

	/**
	 * Set list of not consumable in app purchased from store.
	 * 
	 * @param obj
	 *            List of not consumable in app purchased from store.
	 */
	public static void setNotConsumableInAppList(Object obj) {
		thisStaticPointer._notConsumableInAppList = (ArrayList<String>) obj;
	}

	// Log tag messages.
	private static void logDebug(String tag, String message) {
		// DEBUG_MAINACTIVITY is a false compile-time constant, so every log helper in this class
		// does nothing until it is set to true.
		if (DEBUG_MAINACTIVITY) {
			Log.d (tag, message);
		}
	}
	
	private static void logInfo(String tag, String message) {
		if (DEBUG_MAINACTIVITY) {
			Log.i (tag, message);
		}
	}
	
	private static void logWarn(String tag, String message, Throwable tr){
		if (DEBUG_MAINACTIVITY) {
			Log.w(tag, message, tr);
		}
	}	
}
