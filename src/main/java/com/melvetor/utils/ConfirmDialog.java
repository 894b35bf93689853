package com.melvetor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Modal dialog whose showDialog() returns only after endDialog() has been called.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Activity parentActivity) {
        super(parentActivity);
        setOwnerActivity(parentActivity);
    }

    // Blocks in a nested message loop until endDialog() posts a message that breaks out of it
    public int showDialog() {
        // Any message reaching this handler throws, and that exception is how the nested loop
        // below is exited; any other exception is passed on.
        final RuntimeException end = new RuntimeException();
        mHandler = new Handler() { 
	          public void handleMessage(Message msg) { 
	                  throw end; 
	          } 
		}; 
	    super.show(); 
	    try { 
	            // Runs the main looper re-entrantly, so other UI events keep being dispatched
	            // while the caller waits.
	            Looper.getMainLooper().loop(); 
	    } catch(RuntimeException e) { if (e != end) throw e; } 
	    return dialogResult;
    }
    
    public void endDialog(int dialogResult) {
	    dismiss();
	    // The result must be stored before the message is sent, because showDialog() reads it as
	    // soon as the loop unwinds.
	    setDialogResult(dialogResult);
	    // mHandler is set only by showDialog(), so calling endDialog() first would fail on a null
	    // handler.
	    Message m = mHandler.obtainMessage();
	    mHandler.sendMessage(m);        
	}	
    
	public int getDialogResult() {
		return dialogResult;
	}
	
	public void setDialogResult(int dialogResult) {
		this.dialogResult = dialogResult;
	}
    
    int dialogResult;
    Handler mHandler;
}
