/*
 * Keeps the Context for subclasses; the view argument is accepted but not stored, so each subclass
 * keeps its own reference.
 */
package com.valteza.doctor.MV;

import android.content.Context;

/**
 * Presenter基类
 */
public class BasePresenter {

	protected Context context;

	public BasePresenter(Context context, IBaseView view) {
		this.context = context;
	}
}
