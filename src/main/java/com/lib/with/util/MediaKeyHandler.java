/*
 * Turns a media-button broadcast intent into a short on-screen message naming the pressed key.
 * create lazily makes the shared outer instance and returns a new KeyEventHandler per intent. The
 * handler pulls the KeyEvent out of the intent extras once at construction. dispatchMediaKey then
 * uses isAction and isKeyCode on that stored event to choose the text shown by ToastUtil.
 */
package com.lib.with.util;

import static android.view.KeyEvent.*;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lib.with.vtil.ToastUtil;

public class MediaKeyHandler {
    private static MediaKeyHandler instance;

    private MediaKeyHandler() {}
    private KeyEventHandler newKeyEventHandler(Context context, Intent intent){
        return new KeyEventHandler(context, intent);}

    public static KeyEventHandler create(Context context, Intent i) {
        if (instance == null) {
            instance = new MediaKeyHandler();
        }
        return instance.newKeyEventHandler(context, i);
    }

    public class KeyEventHandler {
        private Intent intent;
        private KeyEvent keyEvent;
        private Context context;

        private KeyEventHandler(Context context, Intent i){
            this.context = context;
            intent = i;
            // The intent must carry extras. getExtras returns null otherwise, and the get call
            // then throws a NullPointerException. If extras exist but hold no key event, keyEvent
            // is null.
            keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
        }

        public void dispatchMediaKey(){
            // Only key-down events produce a message, so a single press that sends both down and
            // up shows one message.
            if(isAction(ACTION_DOWN)) {
                // Stays empty when the key code matches none of the branches, so an unlisted key
                // still shows an empty message.
                String message = "";
                if(isKeyCode(KEYCODE_HEADSETHOOK)){
                    message = "KEYCODE_HEADSETHOOK";
                }
                else if(isKeyCode(KEYCODE_MEDIA_PLAY_PAUSE)){
                    message = "KEYCODE_MEDIA_PLAY_PAUSE";
                }
                else if(isKeyCode(KEYCODE_MEDIA_PLAY)){
                    message = "KEYCODE_MEDIA_PLAY";
                }
                else if(isKeyCode(KEYCODE_MEDIA_PAUSE)){
                    message = "KEYCODE_MEDIA_PAUSE";
                }
                else if(isKeyCode(KEYCODE_MEDIA_NEXT)){
                    message = "KEYCODE_MEDIA_NEXT";
                }
                else if(isKeyCode(KEYCODE_MEDIA_PREVIOUS)){
                    message = "KEYCODE_MEDIA_PREVIOUS";
                }
                else if(isKeyCode(KEYCODE_MEDIA_AUDIO_TRACK)){
                    message = "KEYCODE_MEDIA_AUDIO_TRACK";
                }
                else if(isKeyCode(KEYCODE_MEDIA_CLOSE)){
                    message = "KEYCODE_MEDIA_CLOSE";
                }
                else if(isKeyCode(KEYCODE_MEDIA_FAST_FORWARD)){
                    message = "KEYCODE_MEDIA_FAST_FORWARD";
                }
                else if(isKeyCode(KEYCODE_MEDIA_REWIND)){
                    message = "KEYCODE_MEDIA_REWIND";
                }
                else if(isKeyCode(KEYCODE_MEDIA_SKIP_BACKWARD)){
                    message = "KEYCODE_MEDIA_SKIP_BACKWARD";
                }
                else if(isKeyCode(KEYCODE_MEDIA_SKIP_FORWARD)){
                    message = "KEYCODE_MEDIA_SKIP_FORWARD";
                }
                else if(isKeyCode(KEYCODE_MEDIA_STEP_BACKWARD)){
                    message = "KEYCODE_MEDIA_STEP_BACKWARD";
                }
                else if(isKeyCode(KEYCODE_MEDIA_STEP_FORWARD)){
                    message = "KEYCODE_MEDIA_STEP_FORWARD";
                }
                else if(isKeyCode(KEYCODE_MEDIA_STOP)){
                    message = "KEYCODE_MEDIA_STOP";
                }
                else if(isKeyCode(KEYCODE_MEDIA_TOP_MENU)){
                    message = "KEYCODE_MEDIA_TOP_MENU";
                }
                // The message is the name of the matched KeyEvent constant. For example, a
                // play/pause press shows "KEYCODE_MEDIA_PLAY_PAUSE".
                ToastUtil.messageText(context, message).show();
            }
        }
        public int getKeyCode(){
            // Returns 0 when no event was found. isKeyCode and isAction, by contrast, need a
            // non-null keyEvent.
            if(keyEvent != null){
                return keyEvent.getKeyCode();
            }
            return 0;
        }
        public boolean isKeyCode(int keyCode){
            return keyEvent.getKeyCode() == keyCode;
        }
        public boolean isAction(int keyAction){
            return keyEvent.getAction() == keyAction;
        }
    }

}
