/*
 * Runs a counted loop on an AsyncTask while a horizontal ProgressDialog shows percent progress.
 * start stores the callback and executes the task. onPreExecute shows the dialog, and
 * doInBackground publishes a percent and calls onProgress for each step. onProgressUpdate moves
 * the bar, and onPostExecute or onCancelled dismisses the dialog. onDone runs only when the task
 * is not cancelled.
 */
package com.lib.with.vtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class ProgressTaskFactory {
    private ProgressTaskFactory(){}
    public static ProgressTask create( Context context, int count, String title, String message ){
        return new ProgressTask(context,count,title,message);
    }
    public static class ProgressTask extends AsyncTask<Integer, Integer, Integer> {

        private Activity activity;
        private ProgressDialog dialog;
        private ProgressCallback callback;
        private int total;


        private ProgressTask(){}
        private ProgressTask(Context context,int count,String title,String message ) {
            total=count;
            try {
                // The context must be an Activity; otherwise the ClassCastException is caught,
                // dialog stays null, and the task runs without a dialog.
                activity=(Activity)context;
                dialog = new ProgressDialog( activity );
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setTitle( title );
                dialog.setMessage( message );
                // Back presses and outside taps do not close the dialog, so the Cancel button is
                // the only way to stop the task from the dialog.
                dialog.setCancelable(false);
                dialog.setProgress(0);
                dialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // cancel(true) interrupts the worker and makes AsyncTask call onCancelled
                        // instead of onPostExecute.
                        cancel(true);
                    }
                });
            }catch ( Exception e ){
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Integer... values) {
            int progress = 0;
            // 100.0/total is floating-point division. For example, total 3 gives part 33.33
            // and progress 0, 33, 66. A total of 0 gives Infinity and the loop does not run.
            double part = 100.0/total;
            int i=0;
            while (  i < total && !isCancelled()  ){
                // The last value published is part*(total-1), for example 66 for a total of 3, so
                // the loop never sends 100.
                progress = (int)(part*i);
                publishProgress( progress );
                // Runs on the background thread, and its int return value is ignored.
                if(callback!=null)callback.onProgress(i);

                i++;
            }

            return 100;
        }

        public interface ProgressCallback {
            int onProgress(int i);
            void onDone();
        }

        /**
         * An AsyncTask can be executed only once, so a second start on the same task throws
         * IllegalStateException.
         */
        public void start(ProgressCallback progressCallback ){

            this.callback=progressCallback;
            execute();
        }



        @Override
        protected void onPostExecute(Integer result) {
            // after background task finishes executing
            if(dialog!=null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(callback!=null)callback.onDone();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if(dialog!=null){
                try{
                    // The dialog's maximum stays at the default of 100, so the published value
                    // reads as a percent.
                    dialog.setProgress(values[0]);
                }catch ( Exception e ){
                    e.printStackTrace();
                }

            }
        }

        // Runs on UI thread
        @Override
        protected void onCancelled() {

            if(dialog!=null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            if(dialog!=null) {
                dialog.show();
            }
        }
    }
}
