/*
 * Handles a forced-logout broadcast. For the matching action with msgType "1000", it relaunches
 * the login screen as a fresh task. It shows the broadcast's message while a token is held, then
 * clears the external, internal and image caches and logs out through Token.
 */
package com.valteza.doctor.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Utils.DataCleanManager;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.MyToast;

public class GoToLoginReceier extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		if (intent.getAction().equals("com.dididoctordoctor.gotologin")) {
			String message = intent.getStringExtra("message");
			String msgType = intent.getStringExtra("msgType");

			if ("1000".equals(msgType)) {
				Intent loginIntent = new Intent(context, loginActivity.class);
				loginIntent.putExtra("isshowdialog", "show");
				// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK
				// together with it drops the existing back stack, so Back cannot return to the old
				// screens.
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(loginIntent);
				// This check runs before Token.logout() below, so it sees the token as it was when
				// the broadcast arrived.
				if (!"".equals(Token.getToken())) {
					MyToast.DefaultmakeText(context, message, Toast.LENGTH_LONG);
				}
				DataCleanManager.cleanExternalCache(this.context);
				DataCleanManager.cleanInternalCache(this.context);
				LoaderImage.clearCache();
				Token.logout();
			}
		}

	}

}
