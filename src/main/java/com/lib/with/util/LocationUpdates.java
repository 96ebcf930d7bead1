/*
 * Sets up a Google Play services location request and forwards each Location it reports to a
 * caller's listener for a limited time. A LocationRequester builds its request and API client in
 * the constructor. start stores the listener, calls g() on the client and arms a one-shot timer of
 * intervalSeconds whose timeout calls stop(). S2 in connectionCallbacks passes apiClient, request
 * and locationListener to m_2.d.h, and locationListener hands each location on to the caller's
 * listener.
 */
package com.lib.with.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.m_2;

public class LocationUpdates
{
	public static class LocationRequester
	{
		public static interface LocationListener
		{
			public void onLocationChanged(Location location);
		}


		private int intervalSeconds;
		private Timers.OneShotTimer timer;
		private LocationRequest request;
		private k_2 apiClient;
	    private LocationListener listener;
	    /**
	     * Locations that arrive while no caller listener is set are dropped.
	     */
	    com.google.android.gms.location.l_2 locationListener = new com.google.android.gms.location.l_2()
		{
			@Override
			public void onLocationChanged(Location location)
			{
				if (listener != null) {
					listener.onLocationChanged(location);
				}
			}
		};

	    private final com.google.android.gms.common.api.k_2.b_2 connectionCallbacks = new com.google.android.gms.common.api.k_2.b_2()
	    {
	        @Override
	        public void S2(Bundle bundle)
	        {
	        	m_2.d.h(apiClient, request, locationListener);
	        }

	        @Override
	        public void e2(int i)
	        {
	        }
	    };

	    private final com.google.android.gms.common.api.k_2.c_2 connectionFailedListener = new com.google.android.gms.common.api.k_2.c_2()
	    {
	        @Override
	        public void z2(ConnectionResult connectionResult)
	        {
	        }
	    };
	    
        
		private LocationRequester(Context context, int priority, int intervalSeconds)
		{
		    this.intervalSeconds = intervalSeconds;

		    request = LocationRequest.r6();
			request.G6(priority);
			request.F6(3);
			// The interval is given in seconds and passed in milliseconds, e.g. 30 becomes 30000.
			request.A6(intervalSeconds * 1000);

			// Create an instance of GoogleAPIClient.
			apiClient = new k_2.a_2(context)
	        .a(m_2.c)
	        .e(connectionCallbacks)
	        .f(connectionFailedListener)
	        .h();
		}


	    public void stop()
	    {
	        // Failures while stopping are printed and swallowed, so stop can be called from the
	        // timer callback without throwing.
	        try {
			    if (apiClient != null && apiClient.u())
			    	apiClient.i();

			    if (timer != null)
			        timer.cancel();
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	        }
		}


		public LocationRequester start(LocationListener listener)
		{
			// The listener is stored first, since locationListener reads it for every location.
			this.listener = listener;
			apiClient.g();
        	
    		timer = Timers.oneShotSeconds(intervalSeconds).start(new Timers.OneShotTimer.OneShotListener()
			{
				@Override
				public void onTimeout()
				{
					stop();
					timer.cancel();
				}
			});
        	
			return this;
		}
	}
	
	
	/**
	 * Start with balanced accuracy
	 * @param context
	 * @param intervalSeconds
	 * @return
	 */
	public static LocationRequester balancedPower(Context context, int intervalSeconds)
	{
		// The same intervalSeconds sets both the request interval and how long the requester runs
		// before the timer stops it.
		return new LocationRequester(context, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, intervalSeconds);
	}

	/**
	 * Start with high accuracy
	 * @param context
	 * @param intervalSeconds
	 * @return
	 */
	public static LocationRequester highAccuracy(Context context, int intervalSeconds)
	{
		return new LocationRequester(context, LocationRequest.PRIORITY_HIGH_ACCURACY, intervalSeconds);
	}

}
