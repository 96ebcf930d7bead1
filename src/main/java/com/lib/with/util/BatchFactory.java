/*
 * Fans the callbacks of a list of view builders into two listeners that receive the item's
 * position. createBatch wraps the caller's list without copying it. Each setter stores its
 * listener and gives every builder present at that moment a lambda that forwards that builder's
 * index, so builders added later get no handler.
 */
package com.lib.with.util;

import com.lib.with.vtil.ViewBuilders;

import java.util.ArrayList;

public class BatchFactory {
	
	private BatchFactory() { }
	
	public static class Batch {
		/**
		 * This is the same list object passed to createBatch, and the indexes reported to
		 * listeners are positions in it.
		 */
		ArrayList<ViewBuilders.Builder> items;
		FlagListener flagListener;
		/**
		 * The click, long-click and alternate-click setters share this field, so whichever setter
		 * ran last receives all three kinds of click.
		 */
		ItemListener itemListener;

	    private Batch(ArrayList<ViewBuilders.Builder> items) {
	        this.items = items;
	    }	   
	    
		private void notifyItemListener(int i) {
			if (itemListener != null) itemListener.onItem(i);
		}

		private void notifyFlagListener(int i) {
			if (flagListener != null) flagListener.onFlag(i);
		}
		
		private void forwardClick(int i) {
			notifyItemListener(i);
		}
		
		private void forwardFullClick(int i) {
			notifyItemListener(i);
		}
		
		private void forwardAltClick(int i) {
			notifyItemListener(i);
		}
		
		/**
		 * Returns true to the builder's long-click handler whether or not a flag listener is set.
		 */
		private boolean forwardFlag(int i) {
			notifyFlagListener(i);
			return true;
		}
		
		public Batch setItemClickListener(ItemListener listener) {
			this.itemListener = listener;
			for (int i=0; i < items.size(); i++) {
				// Copied to a final local so that each lambda keeps its own index; with three
				// builders the lambdas forward 0, 1 and 2.
				final int position = i;
				items.get(i).setClickListener(() -> forwardClick(position));
			}
			return this;
		}
		
		public Batch setItemLongClickListener(ItemListener listener) {
			this.itemListener = listener;
			for (int i=0; i < items.size(); i++) {
				final int position = i;
				items.get(i).setClickListenerFull(() -> forwardFullClick(position));
			}
			return this;
		}		
		
		public Batch setItemAltClickListener(ItemListener listener) {
			this.itemListener = listener;
			for (int i=0; i < items.size(); i++) {
				final int position = i;
				items.get(i).setClickListenerDefaultAlt(() -> forwardAltClick(position));
			}
			return this;
		}		
		
		public Batch setFlagListener(FlagListener listener) {
			this.flagListener = listener;
			for (int i=0; i < items.size(); i++) {
				final int position = i;
				items.get(i).setLongClickHandler(() -> forwardFlag(position));
			}
			return this;
		}	
		
		public interface ItemListener {void onItem(int i);}
		public interface FlagListener {void onFlag(int i);}
	}
	
	public static Batch createBatch(ArrayList<ViewBuilders.Builder> list) {
		return new Batch(list);
	}

}
