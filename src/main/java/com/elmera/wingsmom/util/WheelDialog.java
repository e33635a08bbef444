/*
 * Modal dialog that shows a large spinning progress bar. Its style is looked up by name at
 * runtime. The static show overloads fill in defaults: not indeterminate, not cancelable and no
 * cancel listener. Each one ends in the six-argument version, which builds, shows and returns the
 * dialog.
 */
package com.elmera.wingsmom.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class WheelDialog extends Dialog {
	public WheelDialog(Context context) {		
		// getIdentifier returns 0 when no style named WheelDialog exists in the package, and
		// Dialog then uses its default theme.
		super(context, context.getResources().getIdentifier("WheelDialog", "style", context.getPackageName()));
	}
	public static WheelDialog show(Context context, CharSequence title, CharSequence message) {
		return show(context, title, message, false);
	}
	public static WheelDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null);
	}
	public static WheelDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}
	public static WheelDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		WheelDialog d = new WheelDialog(context);		
		d.setTitle(title);		
		d.setCancelable(cancelable);		
		d.setOnCancelListener(cancelListener);		
		ProgressBar progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge);	
		// The spinner is sized to its own content rather than filling the window.
		d.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// The dialog is already visible when returned, so callers only need to keep it to dismiss
		// it later.
		d.show();
		return d;
	}			
}
