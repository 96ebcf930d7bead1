/*
 * Checks device-state helpers against Robolectric shadows: battery, screen, clipboard, network,
 * Wi-Fi, Bluetooth, ringer, pressure sensor, location, installed and running apps, media playback
 * with audio focus, and resource lookup. Several helpers are singletons holding a context, so the
 * @Before method clears their static instance fields before each test. Tests that ask the same
 * instance twice after changing shadow state show the helpers read current system state on each
 * call instead of caching it. Each test sets the shadow state first and only then asks the helper.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class UtilDeviceTest {
	/**
	 * Robolectric's application, the context for every helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The helpers keep the first context they see; each test starts them on this test's. */
	@Before
	public void forgetSharedHelpers() throws Exception {
		// Reflection sets the static "instance" field of each listed class to null; without it one
		// test's context and state would carry into later tests.
		for (Class<?> type : new Class<?>[]{NetworkHelper.class, GpsChecker.class, RingerModeManager.class, ScreenManager.class, BluetoothHelper.class}) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Test
	public void readsBatteryAndScreen() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		// A sticky broadcast stays available after sending, so the helpers read it afterwards;
		// level 57 of scale 100 gives 57 percent.
		app.sendStickyBroadcast(battery);
		assertEquals(57, BatteryMonitor.get(app).getLevelPercent());
		assertEquals(BatteryMonitor.CHARGING, BatteryMonitor.get(app).getChargingFlag());
		assertEquals(57, DeviceState.getState(app).getBatteryLevel());

		// A non-interactive PowerManager is what the helpers report as screen off.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		assertEquals(ScreenManager.SCREEN_OFF, ScreenManager.getInstance(app).getScreenStateCode());
		assertFalse(DeviceState.getState(app).isScreenOn2());
	}

	@Test
	public void copiesToClipboard() {
		ClipboardHelper.getClipboard(app).copy("meow");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's first item holds the copied text.
		assertEquals("meow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void readsConnectivityAndWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active, connected Wi-Fi network makes the state STATE_WIFI and the name "Wifi".
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetworkHelper.STATE_WIFI, NetworkHelper.getInstance(app).getNetworkState());
		assertEquals("Wifi", NetworkHelper.getInstance(app).getNetworkName());
		// The same instance is asked again after the active network goes null, and "Off" shows it
		// checks each time.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("Off", NetworkHelper.getInstance(app).getNetworkName());

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("CatNet");
		shadowOf(wifi).setConnectionInfo(info);
		assertTrue(WifiHelperFactory.getHelper(app).getSsid().contains("CatNet"));
		// With Wi-Fi turned off the helper returns null although connection info with an SSID is
		// still set.
		wifi.setWifiEnabled(false);
		assertEquals(null, WifiHelperFactory.getHelper(app).getSsid());
		assertFalse(DeviceState.getState(app).isWifiEnabled2());
	}

	@Test
	public void readsBluetoothState() {
		// Adapter off reports STATE_DISABLED; on with no connected device it reports
		// STATE_DISCONNECTED.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		assertEquals(BluetoothHelper.STATE_DISABLED, BluetoothHelper.getInstance(app).getState());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		assertEquals(BluetoothHelper.STATE_DISCONNECTED, BluetoothHelper.getInstance(app).getState());
	}

	@Test
	public void opensPolicyAccessSettingsFromTheAppContext() {
		// The settings screen is started from the application context, and the shadow's next
		// started activity must carry the policy-access action.
		assertTrue(DeviceState.getState(app).requestNotificationPolicyAccess());
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void readsAndSetsRinger() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// Vibrate maps to code 2 in getModeCode, while DeviceState passes the AudioManager
		// constant through unchanged.
		assertEquals(2, RingerModeManager.getInstance(app).getModeCode());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, DeviceState.getState(app).getRingerMode2());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// Silent maps to 1 in the alternate coding.
		assertEquals(1, RingerModeManager.getInstance(app).getAltModeCode());
	}

	@Test
	public void readsPressureOrTimesOut() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(sensors).addSensor(pressure);
		// A two-slot array lets the lambdas store results, since a lambda can only capture
		// effectively final locals.
		float[] read = {0, 0};
		PressureSensor.create(app, 2).setCallback(value -> read[0] = value);
		// The event reaches the first sensor helper, which hands its first value, 1013, to the
		// callback.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure).setValues(new float[]{1013f}).build());
		assertEquals(1013f, read[0], 0);

		// This helper is created after the only event was sent, so it never gets one; after the
		// main looper idles three seconds its callback receives -1.
		PressureSensor.create(app, 2).setCallback(value -> read[1] = value);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(-1f, read[1], 0);
	}

	@Test
	public void readsLocationState() {
		// High-accuracy mode counts as location on; sensors-only mode does not.
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		assertTrue(DeviceState.getState(app).isLocationOn());
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
		assertFalse(DeviceState.getState(app).isLocationOn());

		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setTime(System.currentTimeMillis());
		// A fix stamped now counts as recent; the same fix stamped a minute old does not.
		shadowOf(locations).simulateLocation(fix);
		assertTrue(GpsChecker.getInstance(app).hasRecentFix());
		fix.setTime(System.currentTimeMillis() - 60000);
		shadowOf(locations).simulateLocation(fix);
		assertFalse(GpsChecker.getInstance(app).hasRecentFix());
	}

	@Test
	public void gpsStatusFollowsTheLocationProviders() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the enabled GPS provider alone leads to STATE_ENABLED.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertEquals(GpsChecker.STATE_ENABLED, GpsChecker.getInstance(app).getStatus());
	}

	@Test
	public void listsInstalledAndRunningApps() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		other.applicationInfo.nonLocalizedLabel = "Other";
		// Sets the version code that AppInfo must read back as 12.
		other.setLongVersionCode(12);
		shadowOf(app.getPackageManager()).installPackage(other);
		boolean found = false;
		// found ends true only if the scan lists the package with the label "Other".
		for (InstalledAppsFactory.AppInfo info : InstalledAppsFactory.getAppScanner(app, false, true, false, false, false).getApps()) {
			if (info.getPackageName().equals("com.example.other")) {
				found = "Other".equals(info.getLabel());
			}
		}
		assertTrue(found);
		// The installed package is found, and a name never installed reports false.
		assertTrue(AppInstallChecker.of(app, "com.example.other").isInstalled());
		assertFalse(AppInfo.of(app, "com.example.absent").isInstalled());
		assertEquals(12, AppInfo.of(app, "com.example.other").getVersionCode());
		assertEquals("Other", AppInfo.of(app, "com.example.other").getName());

		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.example.other";
		// The shadow ActivityManager reports one running process with this name.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		assertTrue(RunningAppManager.getInstance(app).isProcessRunning("com.example.other"));
		assertFalse(RunningAppManager.getInstance(app).isProcessRunning("com.example.absent"));
	}

	@Test
	public void scansAppsWithAStyledLabel() {
		PackageInfo styled = new PackageInfo();
		styled.packageName = "com.example.styled";
		styled.applicationInfo = new ApplicationInfo();
		styled.applicationInfo.packageName = styled.packageName;
		SpannableString label = new SpannableString("Styled");
		label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
		// The label is a SpannableString with a bold span; "Styled".equals passes only if getLabel
		// returns a String with the same text, so the scanner must turn the styled label into
		// plain text.
		styled.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(styled);
		boolean found = false;
		for (InstalledAppsFactory.AppInfo info : InstalledAppsFactory.getAppScanner(app, false, true, false, false, false).getApps()) {
			if (info.getPackageName().equals("com.example.styled")) {
				found = "Styled".equals(info.getLabel());
			}
		}
		assertTrue(found);
	}

	@Test
	public void playsMedia() {
		DataSource song = DataSource.toDataSource("/sdcard/Music/song.mp3");
		// Registers the path with ShadowMediaPlayer, with a 3000 ms duration, so the wrapper can
		// prepare it.
		ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(3000, 0));
		MediaPlayerFactory.MediaPlayerWrapper player = MediaPlayerFactory.createFromPath(app, "/sdcard/Music/song.mp3");
		assertTrue(player.play());
		assertTrue(player.isPlaying());
		// A second play while already playing returns false.
		assertFalse(player.play());
		assertTrue(player.pause());
		assertFalse(player.isPlaying());
	}

	@Test
	public void musicPausedByTheUserStaysPausedWhenFocusReturns() {
		DataSource song = DataSource.toDataSource("/sdcard/Music/song.mp3");
		ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(3000, 0));
		MediaPlayerFactory.MediaPlayerWrapper player = MediaPlayerFactory.createFromPath(app, "/sdcard/Music/song.mp3");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// playWithFocus requests audio focus; the listener it registered is taken from the shadow
		// to feed focus changes by hand.
		assertTrue(player.playWithFocus());
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
		// A transient loss pauses playback.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(player.isPlaying());
		assertTrue(player.play());
		// The user plays and pauses during the loss, so regaining focus must not restart what the
		// user paused.
		assertTrue(player.pause());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(player.isPlaying());

		assertTrue(player.play());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		// Second round: the focus loss pauses, playWithFocus starts again, then the user pauses;
		// gain must again leave it paused.
		assertTrue(player.playWithFocus());
		assertTrue(player.pause());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertFalse(player.isPlaying());
	}

	@Test
	public void readsDeviceAndResources() {
		assertEquals(android.os.Build.VERSION.SDK_INT, DeviceInfo.get().getSdkVersion());
		// Passes only when the test runtime's SDK level is 21 or above.
		assertTrue(DeviceInfo.getInstance().isAtLeastSdk(21));
		// 0 marks a name that matches no resource.
		assertTrue(ResourceResolver.get(app).drawableId("no_such_drawable_name") == 0);
		assertTrue(ResourceResolver.get(app).getId("no_such_view_id") == 0);
	}
}
