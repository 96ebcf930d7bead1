/*
 * Generates Android dimension resource XML and writes it to the log, not to a file. getWriter
 * lazily creates one shared DimenFactory and returns a new DimenWriter on every call. Each
 * writer's constructor precomputes 1920 base sizes. writeAllDpi and writeForDpi scale those sizes
 * by dpi / 360 and print one resources block per density, with entries named p1 upward.
 */
package com.lib.with.dtil;

import android.content.Context;

import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;
import com.lib.with.vtil.ScreenInfoFactory;

import java.util.ArrayList;

public class DimenFactory {
	private static final double BASE_WIDTH = 1080;
	private static final double BASE_HEIGHT = 1920;

	private static final double BASE_DP = 360;
	private static DimenFactory instance = null;

	private DimenFactory() {}

	private DimenWriter createWriter(Context con){
		return new DimenWriter(con);
 	} 
	
	public static DimenWriter getWriter(Context con) {
		if(instance == null)instance = new DimenFactory();
 		return instance.createWriter(con);
	}
	
	public class DimenWriter {
		private Context con;
		/**
		 * Densities written by writeAllDpi, in output order; writeForDpi accepts any other value.
		 */
		private double[] dpiValues = {240, 320, 360, 384, 411, 420, 480, 560, 600, 800};
		private ArrayList<Double> steps = new ArrayList<>();
		
		private DimenWriter(Context con){
			this.con = con;

			Logger.warn("This Phone DPI: ",
					ScreenInfoFactory.obtain(con).getDensityDpi(),
					"복사했을 때, 1922 Line으로 개수 맞는 지 확인!!!!");
			
			// steps of a third, from 1/3 up to BASE_HEIGHT / 3
			for(int i=0; i<BASE_HEIGHT; i++){
				steps.add((i + 1) * (4.0 / 12)); 
			}
			
		}

		public void writeAllDpi() {
			for(int i=0; i<dpiValues.length; i++){
				Logger.warn("=============> ", dpiValues[i], "dpi");
				Logger.warn("<resources>");
				// Example: for 480 dpi the ratio is 480 / 360 = 1.333..., so p3 (base 1.0) is
				// printed as 1.333dp after rounding to three places.
				double ratio = dpiValues[i]/BASE_DP;
				for(int j=0; j<steps.size(); j++) {
					Logger.warn("    <dimen name=\"p" + (j+1)  + "\">"
						+NumberFormatter.of(steps.get(j) * ratio).round(3)+ "dp</dimen>");
				}
				Logger.warn("</resources>");
			}
		}

		public void writeForDpi(double dpi) {
			Logger.warn("=============> ", dpi, "dpi");
			Logger.warn("<resources>");
			double ratio = dpi/BASE_DP;
			for(int j=0; j<steps.size(); j++) {
				Logger.warn("    <dimen name=\"p" + (j+1)  + "\">"
						+NumberFormatter.of(steps.get(j) * ratio).round(3)+ "dp</dimen>");
			}
			Logger.warn("</resources>");
		}
	} 
}
