/*
 * View contract for xmppPresenter that adds success and failure callbacks.
 */
package com.valteza.doctor.Receive;

import com.valteza.doctor.MV.IBaseView;

public interface xmppView extends IBaseView {
	void isOK();

	void isFail();
}
