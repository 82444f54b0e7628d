/*
 * Dialog button handler that starts an email to the developer with a preset subject and body. The
 * intent is wrapped in a chooser so the user picks the mail app, and a short toast appears when no
 * app can handle it.
 */
package com.welnora.extractor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EmailDeveloperCallback implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;
	
	EmailDeveloperCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MaterialDialog dialog, DialogAction action) {
		// ACTION_SENDTO with a mailto URI limits handlers to email apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("mailto:" + Uri.encode("developer@mail.example"));
        // The recipient in EXTRA_EMAIL comes from a string resource, separate from the address
        // encoded in the data URI.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email_developer)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Application: Apk Extractor");
        intent.putExtra(Intent.EXTRA_TEXT, "Hello, dear developer. I want to tell you something:");
        intent.setData(uri);
    	try {
    	    activity.startActivity(Intent.createChooser(intent, "Send email..."));
    	} catch (ActivityNotFoundException e) {
    	    Toast.makeText(activity, R.string.no_email_clients, 
    	    		Toast.LENGTH_SHORT).show();
    	}
	}
}
