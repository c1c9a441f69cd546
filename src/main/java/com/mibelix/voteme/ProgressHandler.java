/*
 * Wraps a ProgressDialog so any thread can show, hide or relabel it by posting messages to this
 * Handler. handleMessage then applies each message on the thread whose looper the handler was
 * created with. The creating thread is recorded so that showDialog can skip the queue when asked
 * to and already on that thread.
 */
package com.mibelix.voteme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class ProgressHandler extends Handler {

	private static final int SHOW_DIALOG = 100;
	private static final int HIDE_DIALOG = 200;
	private static final int SET_MESSAGE = 300;

	private ProgressDialog dialog;
	private Thread ownerThread;
	
	public ProgressHandler(Context context, DialogInterface.OnCancelListener cancel) {
		
		ownerThread = Thread.currentThread();
		dialog = new ProgressDialog(context);
		
		dialog.setIndeterminate(true);
		// Starts non-cancelable; every SHOW_DIALOG message sets cancelability again from its
		// bundle.
		dialog.setCancelable(false);
		dialog.setOnCancelListener(cancel);
	}

	public final void dismissDialog() {
		
		this.sendEmptyMessage(HIDE_DIALOG);
	}
	
	public final void setMessage(String text) {

		Message message = Message.obtain(this, SET_MESSAGE);
		
		try {
			
			Bundle bundle = new Bundle();
			bundle.putString("TEXT", text);
			
			message.setData(bundle);
		}
		finally {

			// Sent in finally so the message goes out even if building the bundle throws; without
			// data the handler leaves the text unchanged.
			this.sendMessage(message);
		}
	}
	
	public final void show(boolean cancelable) {

		showDialog(cancelable, false);
	}
	
	public final void showDialog(boolean cancelable, boolean immediate) {

		Message message = Message.obtain(this, SHOW_DIALOG);
		
		try {
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("CANCELABLE", cancelable);
			
			message.setData(bundle);
		}
		finally {

			// From any other thread the message is always posted, so the dialog is touched only on
			// its own thread.
			if (immediate && Thread.currentThread() == ownerThread) {
				handleMessage(message);
			}
			else {
				sendMessage(message);
			}
		}
	}
	
	public final void cancelDialog() {
		
		// Called directly, not through a message; cancelling fires the listener passed to the
		// constructor.
		dialog.cancel();
	}
	
	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		
		case SHOW_DIALOG: {

			Bundle bundle = message.peekData();
			if (bundle != null) {

				dialog.setCancelable(bundle.getBoolean("CANCELABLE"));
			}
					
			dialog.show(); break;
		}
			
		case HIDE_DIALOG:

			dialog.dismiss(); break;
			
		case SET_MESSAGE: {

			Bundle bundle = message.peekData();
			if (bundle != null) {
				
				dialog.setMessage(bundle.getString("TEXT"));
			}
			
			break;
		}
		
		default:
			break;
		}
	}
}
