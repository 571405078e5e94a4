/*
 * Robolectric tests of MainActivity's static calls, each on a freshly launched activity with no
 * current Facebook token. Facebook flows are driven by taking the next activity started for result
 * and answering it through receiveResult; CallbackManager turns RESULT_OK into success,
 * RESULT_CANCELED with an "error" extra into an error, and any other answer into a cancel. Replies
 * to the game, posts and analytics hits are checked as log lines under the UtilActivity, ShareApi
 * and GAv4 tags. Printing is checked through a PrintManager shadow that captures the adapter
 * instead of starting a job.
 */
package com.ralvavan.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;

import com.carlospinan.utils.Billing;
import com.facebook.AccessToken;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// The current token is static, so it is cleared here to start every test logged out.
		AccessToken.setCurrentAccessToken(null);
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static List<String> logs(String tag) {
		// Drains the main looper first so lines logged by work still queued there are included.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private Intent startedForResult() {
		// Throws NullPointerException when nothing was started for result, since the wrapper is
		// read without a check.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private void answer(Intent request, int resultCode, Intent data) {
		// Delivers the answer to onActivityResult under the request code the request was started
		// with.
		shadowOf(activity).receiveResult(request, resultCode, data);
	}

	private static Intent error() {
		// RESULT_CANCELED with this extra is reported as an error rather than a cancel.
		return new Intent().putExtra("error", "denied");
	}

	private void share() {
		// The second URL ends in "id=", and the dialog URL asserted below has the package name
		// appended to it.
		MainActivity.startShareWithFacebook("http://example.com/icon.png", "http://example.com/app?id=");
	}

	private static void givenToken(String permission) {
		AccessToken.setCurrentAccessToken(new AccessToken(Arrays.asList(permission)));
	}

	@Test
	public void launchShowsEngineViewHidesSplashAndTracksActivity() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The GL view is child 0; the child after it must be gone once launch finishes.
		assertEquals(View.GONE, content.getChildAt(1).getVisibility());
		// The first GAv4 line must carry the screen view sent for the activity under its canonical
		// class name.
		assertTrue(logs("GAv4").get(0).contains("&cd=com.ralvavan.superhero.MainActivity"));
	}

	@Test
	public void shareLinkLogsInThenOpensTheDialog() {
		share();
		Intent login = startedForResult();
		// With no token, sharing first asks for a login with only public_profile.
		assertEquals(Arrays.asList("public_profile"), login.getStringArrayListExtra("permissions"));
		// A RESULT_OK login with no "permissions" extra grants what was asked, and the share
		// dialog follows.
		answer(login, Activity.RESULT_OK, null);
		Intent dialog = startedForResult();
		assertEquals("My game", dialog.getStringExtra("title"));
		assertEquals("Come and play with me!", dialog.getStringExtra("description"));
		assertEquals("http://example.com/app?id=com.ralvavan.superhero", dialog.getStringExtra("url"));
		assertEquals("http://example.com/icon.png", dialog.getStringExtra("imageUrl"));
		answer(dialog, Activity.RESULT_OK, null);
		// Answers are logged as "nativeResponse type result"; the dialog's success gives type 3
		// with result 0.
		assertEquals(Arrays.asList("nativeResponse 3 0"), logs("UtilActivity"));
	}

	@Test
	public void postPhotoAsksToPublishThenPostsWithCaption() {
		givenToken("public_profile");
		// The array holds 4 * 2 * 4 bytes for the 4 by 2 size passed with it, the size the logged
		// post reports.
		MainActivity.startPostPhotoWithFacebook(new byte[4 * 2 * 4], 4, 2, "my drawing");
		Intent login = startedForResult();
		// A token with only public_profile lacks publish_actions, so posting first logs in for it.
		assertEquals(Arrays.asList("publish_actions"), login.getStringArrayListExtra("permissions"));
		answer(login, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("posted photo 4x2 caption: my drawing"), logs("ShareApi"));
		assertEquals(Arrays.asList("nativeResponse 3 0"), logs("UtilActivity"));
	}

	@Test
	public void unlockStatusTurnsTrueOnlyAfterAShareSucceeds() {
		givenToken("public_profile");
		share();
		// An error from the dialog answers result 1 and leaves the unlock off until a share
		// succeeds.
		answer(startedForResult(), Activity.RESULT_CANCELED, error());
		assertEquals(Arrays.asList("nativeResponse 3 1"), logs("UtilActivity"));
		assertFalse(MainActivity.startGetStatusFacebookUnlock());
		share();
		answer(startedForResult(), Activity.RESULT_OK, null);
		assertTrue(MainActivity.startGetStatusFacebookUnlock());
	}

	@Test
	public void cancelledLoginOrShareAnswersNothing() {
		share();
		// A login cancelled without an error opens no dialog, so the next activity started for
		// result below must be the new share.
		answer(startedForResult(), Activity.RESULT_CANCELED, null);
		givenToken("public_profile");
		share();
		Intent dialog = startedForResult();
		assertEquals(ShareDialog.ACTION_SHARE, dialog.getAction());
		answer(dialog, Activity.RESULT_CANCELED, null);
		assertTrue(logs("UtilActivity").isEmpty());
		assertFalse(MainActivity.startGetStatusFacebookUnlock());
	}

	@Test
	public void loginErrorAndRefusedPostAnswerFailure() {
		share();
		answer(startedForResult(), Activity.RESULT_CANCELED, error());
		// The failed login set no token, so this post starts a publish login.
		MainActivity.startPostPhotoWithFacebook(new byte[4], 1, 1, "");
		// The login succeeds but grants only public_profile, so the post is refused and answers 1,
		// the second failure logged.
		Intent granted = new Intent().putStringArrayListExtra("permissions",
				new ArrayList<String>(Arrays.asList("public_profile")));
		answer(startedForResult(), Activity.RESULT_OK, granted);
		assertEquals(Arrays.asList("nativeResponse 3 1", "nativeResponse 3 1"), logs("UtilActivity"));
	}

	@Test
	public void photoWithPublishTokenPostsWithoutLogin() {
		givenToken("publish_actions");
		MainActivity.startPostPhotoWithFacebook(new byte[4], 1, 1, "hi");
		// A token that already holds publish_actions posts at once without starting a login.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(Arrays.asList("nativeResponse 3 0"), logs("UtilActivity"));
	}

	@Test
	public void inAppDetailsComeFromTheStoreOnResume() {
		// Only "coins" gets store details; "no_ads" has none, so its price is expected to read as
		// an empty string.
		Billing.addProduct("coins", "0,99 €", "Coins", "A bag of coins");
		MainActivity.setConsumableInAppList(new ArrayList<String>(Arrays.asList("coins")));
		MainActivity.setNotConsumableInAppList(new ArrayList<String>(Arrays.asList("no_ads")));
		// The price, title and description maps are filled from the lists on resume, so a pause
		// and resume must follow setting them.
		controller.pause().resume();
		assertEquals("0,99 €", MainActivity.getInAppItemPrice("coins"));
		assertEquals("Coins", MainActivity.getInAppItemTitle("coins"));
		assertEquals("A bag of coins", MainActivity.getInAppItemDescription("coins"));
		assertEquals("", MainActivity.getInAppItemPrice("no_ads"));
	}

	@Test
	public void linksOpenViewIntents() {
		MainActivity.openURL("http://example.com/");
		assertEquals(Uri.parse("http://example.com/"), shadowOf(activity).getNextStartedActivity().getData());
		MainActivity.openFacebookUrlScheme("fb://page/1", "http://example.com/fb");
		assertEquals("http://example.com/fb", shadowOf(activity).getNextStartedActivity().getDataString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		MainActivity.openFacebookUrlScheme("fb://page/1", "http://example.com/fb");
		assertEquals("fb://page/1", shadowOf(activity).getNextStartedActivity().getDataString());
		MainActivity.openReviewsPage();
		MainActivity.openGameCenter();
		for (int i = 0; i < 2; i++) {
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.ralvavan.superhero", store.getDataString());
		}
	}

	@Test
	public void storePagesFallBackToTheWebStore() {
		// With activity checks on, an intent no activity resolves cannot start; only the web store
		// intent is registered, so both calls must fall back to it.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.ralvavan.superhero"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		MainActivity.openGameCenter();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		MainActivity.openReviewsPage();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void screenshotIsSavedAsPngAndScanned() throws IOException {
		// 24 is the array length, 3 * 2 * 4, for a 3 by 2 image.
		MainActivity.takeScreenshot(new byte[3 * 2 * 4], 24, 3, 2);
		// The saved file is found through the path handed to the media scanner.
		File file = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertEquals(Environment.getExternalStoragePublicDirectory("GameStudio"), file.getParentFile());
		// Eight digits, "T", six digits, then ".png".
		assertTrue(file.getName().matches("\\d{8}T\\d{6}\\.png"));
		assertPng(file, 3, 2);
	}

	private static void assertPng(File file, int width, int height) throws IOException {
		byte[] png = Files.readAllBytes(file.toPath());
		// A PNG starts with one byte followed by the ASCII letters "PNG", read from offset 1.
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the header for the size, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		assertEquals(width, options.outWidth);
		assertEquals(height, options.outHeight);
	}

	@Test
	@Config(shadows = PrintSpy.class)
	public void printSavesTheImageAndPrintsOnePage() throws IOException {
		MainActivity.startPrintPaintImage(new byte[4 * 3 * 4], 48, 4, 3);
		Intent print = shadowOf(activity).getNextStartedActivity();
		File file = new File(print.getStringExtra("path"));
		// The print activity must get the file as PNG-typed data and as the "path" extra it
		// decodes, titled by file name and kept in the app's files directory.
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals(Uri.fromFile(file), print.getData());
		assertEquals("image/png", print.getType());
		assertEquals(file.getName(), print.getStringExtra("title"));
		assertEquals(activity.getFilesDir(), file.getParentFile());
		assertTrue(file.getName().matches("GameStudio_\\d{8}T\\d{6}\\.png"));
		assertPng(file, 4, 3);

		// create() runs onCreate, which hands its adapter to the spy rather than to a real print
		// job.
		PrintDialogActivity printing = Robolectric.buildActivity(PrintDialogActivity.class, print).create().get();
		assertEquals(file.getName(), PrintSpy.jobName);
		final PrintDocumentInfo[] layout = new PrintDocumentInfo[1];
		// Runs a layout with A4 attributes and catches the result in a one-element array, since
		// the anonymous callback can only write through a final reference.
		PrintSpy.adapter.onLayout(null, new PrintAttributes.Builder()
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(), new CancellationSignal(),
				new PrintDocumentAdapter.LayoutResultCallback() {
					@Override
					public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
						layout[0] = info;
					}
				}, new Bundle());
		assertEquals(1, layout[0].getPageCount());
		PrintSpy.adapter.onFinish();
		assertTrue(printing.isFinishing());
	}

	@Implements(PrintManager.class)
	public static class PrintSpy {
		static String jobName;
		static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			jobName = name;
			adapter = documentAdapter;
			return null;
		}
	}

	@Test
	public void connectionStatusFollowsTheActiveNetwork() {
		assertEquals(1, MainActivity.startGetConnectionStatus());
		// The default network gives 1; with no active network the status must be 0.
		shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(0, MainActivity.startGetConnectionStatus());
	}

	@Test
	public void versionAndBundleIdComeFromTheManifest() {
		assertEquals("2.0", MainActivity.startGetAppVersion());
		assertEquals("com.ralvavan.superhero", MainActivity.startGetBundleID());
	}

	@Test
	public void trackScreenAndEventSendHits() {
		MainActivity.startTrackScreen("Menu");
		MainActivity.startTrackEvent("game", "level", "one", 3);
		List<String> hits = logs("GAv4");
		// The last two GAv4 lines must be the screen view and then the event, each carrying the
		// tracker id.
		assertTrue(hits.get(hits.size() - 2).contains("{&cd=Menu, &t=screenview, &tid=UA-00000000-0}"));
		assertTrue(hits.get(hits.size() - 1).contains("&ea=level, &ec=game, &el=one, &ev=3, &t=event, &tid=UA-00000000-0}"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void screenInchesFromPixelsAndDensity() {
		// 360 by 640 dp at xxhdpi (3x, 480 dpi) is 1080 by 1920 px; the 2202.9 px diagonal over
		// 480 dpi gives about 4.59 inches.
		assertEquals(4.59, MainActivity.getScreenInches(), 0.01);
	}

	@Test
	public void playerNameIsTheSignedInPlayers() {
		assertNull(MainActivity.getPlayerName());
		// There is no player name until a player signs in on the activity's API client.
		activity.getApiClient().signIn("Ada");
		assertEquals("Ada", MainActivity.getPlayerName());
	}
}
