/*
 * Reacts to the com.medicaladvice broadcast according to its msgType extra, and acts as its own
 * presenter's view. For "medicaladvice", it opens DiagnosisSuggestActivity for the given accId.
 * For both that and "Diaoprocessed", it posts an order status update when an order id is stored
 * under UpDataOrderStatus. Of the view callbacks, only isFail does anything.
 */
package com.valteza.doctor.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Utils.MyToast;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.patient.Bean.DiaeasesLitapal;

import java.util.ArrayList;
import java.util.List;

public class xmppReceier extends BroadcastReceiver implements xmppView {
	private Context context;
	private String doctorId, recId, hosId;
	private List<DiaeasesLitapal> litapals = new ArrayList<>();
	private xmppPresenter presenter;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		presenter = new xmppPresenter(context, this);
		String action = intent.getAction();
		// Read once before the switch. The empty-string default means there is no order to update,
		// and both cases then skip the request.
		String orderId = SharedPreferencesUtils.getParam(Token.getMcontext(), "UpDataOrderStatus", "");
		if ("com.medicaladvice".equals(action)) {
			String msgType = intent.getStringExtra("msgType");
			// Any msgType other than the two cases below leaves the switch without effect.
			switch (msgType) {
			case "medicaladvice":
				String accId = intent.getStringExtra("accId");
				// Started from the application-wide Token context rather than the receiver's,
				// which is why NEW_TASK is added.
				Intent suggestIntent = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
				suggestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				suggestIntent.putExtra("accId", accId);
				Token.getMcontext().startActivity(suggestIntent);
				// Opening the advice screen always reports status "2" for the saved order.
				if (!"".equals(orderId) && orderId != null) {
					presenter.getupdateStatus(orderId, "2");
				}
				break;
			case "Diaoprocessed":
				if (!"".equals(orderId) && orderId != null) {
					String status = intent.getStringExtra("upDataOrderStatus");
					// A status carried by the broadcast takes precedence; if it is empty or
					// absent, "2" is used.
					if (!"".equals(status) && status != null) {
						presenter.getupdateStatus(orderId, status);
					} else {
						presenter.getupdateStatus(orderId, "2");
					}
				}
				break;
			}

		}

	}

	@Override
	public void showToastMessage(String message) {

	}

	@Override
	public void showLoadingDialog(String hint) {

	}

	@Override
	public void cancelLoadingDialog() {

	}

	@Override
	public void onProgress(int progress, int max) {

	}

	@Override
	public void isOK() {

	}

	@Override
	public void isFail() {
		// Shows "ending the session failed". It is only reached from getMedicalEnd's non-"1"
		// response, which this receiver does not itself request.
		MyToast.DefaultmakeText(context, "结束会话失败", Toast.LENGTH_SHORT);

	}

}
