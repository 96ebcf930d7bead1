/*
 * Runs a Wi-Fi scan and delivers the visible access points, strongest first, to a ScanListener.
 * start may switch Wi-Fi on and requests a scan, then a CountingTimer polls buildResults on each
 * tick. The first tick that gets a non-null list reports it, restores the Wi-Fi state and cancels
 * the timer; if none does, onComplete reports whatever the last poll returns, possibly null.
 * buildResults sorts with sortBySignal and trims to maxResults, keeping the untrimmed size in
 * resultCount. stop drops the listener, cancels the timer and restores Wi-Fi.
 */
package com.lib.with.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.lib.with.util.Timers.CountingTimer;
import com.lib.with.util.Timers.CountingTimer.CountingListener;
import com.lib.with.util.Timers.OneShotTimer.OneShotListener;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiScanner {
	private WifiScanner(){}
	public static WifiScan createWithOptions(Context c, int interval, int attempts, boolean restoreOnExit, int maxResults){
		return new WifiScan(c, interval, attempts, restoreOnExit, maxResults);
	}
	public static WifiScan createDefault(Context c, boolean restoreOnExit){
		// An interval of 1 second and 10 attempts passed to Timers.countingSeconds, and up to 1000 results.
		return new WifiScan(c, 1, 10, restoreOnExit, 1000);
	}
	/**
	 * Same 1-second, 10-attempt settings as createDefault, with a caller-chosen result limit.
	 */
	public static WifiScan createWithMaxResults(Context c, boolean restoreOnExit, int maxResults){
		return new WifiScan(c, 1, 10, restoreOnExit, maxResults);
	}
	public static class WifiScan {
		private WifiManager wifiManager;
		private CountingTimer timer;
		/**
		 * resultCount is the number of networks found before trimming, and keeps its last value
		 * when a poll finds none.
		 */
		private int interval, attempts, resultCount,  maxResults;
		/**
		 * enabledByUs is true only while Wi-Fi is on because start switched it on, so
		 * restoreWifiState turns off only what start turned on.
		 */
		private boolean restoreWifi, enabledByUs;
		private ScanListener listener;
		public static interface ScanListener{
			public abstract void onScanResults(ArrayList<WifiNetwork> wifiNetworks, int count);
		}
		public WifiScan(Context c, int interval, int attempts, boolean restoreOnExit, int maxResults){
			this.interval   = interval;
			this.attempts   = attempts;
			this.restoreWifi= restoreOnExit;
			this.maxResults = maxResults;
			wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		}
		private void restoreWifiState(){
			// Cleared before acting so later calls, from onComplete or stop, do nothing.
			if(restoreWifi && enabledByUs){
				enabledByUs = false;
				// If the disable request returns false, one more is sent after one second without
				// checking its result.
				if(!wifiManager.setWifiEnabled(false)){

					Timers.oneShotSeconds(1).start(new OneShotListener(){
						@Override
						public void onTimeout() {
							wifiManager.setWifiEnabled(false);
						}});

				}
			}
		}
		@SuppressLint("NewApi")
		private ArrayList<WifiNetwork> buildResults(){
			List<ScanResult> rawList = wifiManager.getScanResults();
			String connectedBSSID = wifiManager.getConnectionInfo().getBSSID();
			ArrayList<WifiNetwork> results = null;
			
			// A null or empty scan list yields null, which start's tick treats as not ready yet.
			if(rawList != null && rawList.size() != 0){
				results = new ArrayList<WifiNetwork>();
				ScanResult scan;

				for(int i=0; i<rawList.size(); i++){
					scan = rawList.get(i);
					String timeLabel = "";
					
					// Only Errors thrown here are caught, which leaves timeLabel empty.
					try{
						// scan timestamp is microseconds since boot; convert to wall-clock millis
						long time = scan.timestamp/1000L;
						// Adds the wall-clock time of boot: a scan 5,000,000 microseconds after
						// boot becomes boot time plus 5,000 ms.
						time = time + (System.currentTimeMillis()-SystemClock.elapsedRealtime());
						timeLabel = DateTimeFactory.ofMillis(time).format();
					}
					catch(Error e){}
					// Entries with the all-zero BSSID are skipped; if every entry is skipped the
					// list comes back empty rather than null.
					if(!scan.BSSID.equals("00:00:00:00:00:00")){
						// An entry is marked connected when its BSSID equals the one the
						// WifiManager reports for the current connection.
						results.add(StringChecks.isNotEmpty(connectedBSSID) && connectedBSSID.equals(scan.BSSID) ? 
								new WifiNetwork(scan.SSID, scan.BSSID, scan.level, scan.capabilities, scan.frequency, true, timeLabel) :
									new WifiNetwork(scan.SSID, scan.BSSID, scan.level, scan.capabilities, scan.frequency, false, timeLabel));					
					}
				}
				if(results.size() > 0){
					results = new WifiNetwork().sortBySignal(results);
					resultCount = results.size();

					// Removes from the tail, the weakest after sorting, until maxResults remain:
					// 15 networks with a limit of 10 lose indices 14 down to 10, while resultCount
					// stays 15.
					if(results.size() > maxResults){
						for(int k=results.size()-1; k>=0; k--){
							if(results.size() <= maxResults)break;
							results.remove(k);
						}
					}
				}
			}

			return results;
		}
		
		@TargetApi(18)
		private boolean checkScanAlwaysAvailable(WifiManager wifiManager){
			// isScanAlwaysAvailable exists from API level 18; start calls this only when
			// restoreOnExit is set.
			return wifiManager.isScanAlwaysAvailable();
		}
		public void stop(){
			listener = null;
			if(timer != null)timer.cancel();
			restoreWifiState();
		}
		public WifiScan start(ScanListener listener){
			this.listener = listener;
			// Wi-Fi is switched on only when restoring is requested, background scanning is
			// unavailable and Wi-Fi is off.
			if(restoreWifi && !checkScanAlwaysAvailable(wifiManager) && !wifiManager.isWifiEnabled()){
				wifiManager.setWifiEnabled(true);
				enabledByUs = true;
			}
			wifiManager.startScan();
			
			timer = Timers.countingSeconds(interval, attempts).start(new CountingListener(){

				@Override
				public void onTick(int counter) {
					// Scans are requested again while the tick counter is below 2; later ticks
					// only read results.
					if(counter < 2)wifiManager.startScan();
					ArrayList<WifiNetwork> buffer = buildResults();
					// An empty but non-null list also counts as a result and ends the scan.
					if(buffer != null){

						if(WifiScan.this.listener != null)WifiScan.this.listener.onScanResults(buffer, resultCount);
						restoreWifiState();
						timer.cancel();
					}
				}

				@Override
				public void onComplete() {
					// The listener may receive null here when no scan list ever arrived.
					if(WifiScan.this.listener != null)WifiScan.this.listener.onScanResults(buildResults(), resultCount);
					restoreWifiState();
				}});
			return this;

		}
	}
	public static class WifiNetwork implements Serializable{

		private static final long serialVersionUID = 2312343223L;
		private boolean connected;
		private String ssid, bssid, capabilities, time;
		private int level, frequency;

		private Comparator<WifiNetwork> levelComparator = new Comparator<WifiNetwork>(){

			private final Collator collator = Collator.getInstance();
			@Override
			public int compare(WifiNetwork lhs, WifiNetwork rhs) {
				return collator.compare(String.valueOf(lhs.getLevel()), String.valueOf(rhs.getLevel()));
			}};
			
		/**
		 * buildResults creates one of these just to call sortBySignal.
		 */
		public WifiNetwork(){
	
		}
		public WifiNetwork(String ssid, String bssid, int level, String capabilities, int frequency, boolean connected, String timestamp){

			this.ssid = ssid;
			this.bssid = bssid;
			this.level = level;
			this.capabilities = capabilities;
			this.frequency = frequency;
			this.connected = connected;
			this.time = timestamp;
		}
		/**
		 * Returns padding zeros, or an empty string for 0 or less.
		 */
		private String zeroPad(int padding){
			String n = "";
			for(int i=0; i<padding; i++)n += "0";
			return n;
		}
		public String getBssid() {return bssid;}
		public String getCapabilities() {return capabilities;}
		public int getFrequency() {return frequency;}
		public int getLevel() {return level;}
		public String getSsid() {return ssid;}
		public String getTime() {return time;}
		public boolean isConnected() {return connected;}
		public void setBssid(String bssid) {this.bssid = bssid;}
		public void setCapabilities(String capabilities) {this.capabilities = capabilities;}
		public void setConnected(boolean connected) {this.connected = connected;}
		public void setFrequency(int frequency) {this.frequency = frequency;}
		public void setLevel(int level) {this.level = level;}
		public void setSsid(String ssid) {this.ssid = ssid;}
		public void setTime(String time) {this.time = time;}
		/**
		 * Sorts in place and returns the same list, ordered by the Collator of the default locale
		 * on zero-padded level magnitude strings, so the strongest (least negative) level comes first.
		 */
		public ArrayList<WifiNetwork> sortBySignal(ArrayList<WifiNetwork> wifiNetworks){
			if(wifiNetworks != null){
				Collections.sort(wifiNetworks, new Comparator<WifiNetwork>(){

					private final Collator collator = Collator.getInstance();
					@Override
					public int compare(WifiNetwork lhs, WifiNetwork rhs) {
						// Levels are compared by magnitude: -45 and -100 become 045 and 100 after
						// padding, so -45 sorts first.
						String l = "" + Math.abs(lhs.getLevel());
						String r = "" + Math.abs(rhs.getLevel());

						// pad the shorter level string with leading zeros before comparing
						if(l.length() > r.length())      r = zeroPad(l.length()-r.length()) + r;
						else if(r.length() > l.length()) l = zeroPad(r.length()-l.length()) + l;

						return collator.compare(l, r);
					}});
			}

			return wifiNetworks;
		}
	}

}
