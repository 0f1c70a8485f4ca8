/*
 * Plays a one-shot rise-and-fade effect on the given view. The view is made visible, moves 15dp
 * upward and fades from opaque to transparent over 500 ms, then is hidden.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class CheckAnimotion extends Animation {
	private View view;
	private Animation trans,alpha;
	private AnimationSet set;
	private Context mcontext;
	public CheckAnimotion(Context context,View view){
		mcontext=context; 
		this.view = view;
		trans=new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(mcontext, -15));
		trans.setDuration(500);
		alpha=new AlphaAnimation(1, 0); 
		alpha.setDuration(500);
		// Passing true makes both child animations share the set's interpolator, so with equal 500
		// ms durations they ease alike and end together.
		set=new AnimationSet(true);
		set.addAnimation(trans);
		set.addAnimation(alpha);
	}
	
	public void startAnimations(){
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fill-after, the view would snap back to full opacity at its start
				// position, so it is hidden here instead.
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(set);
	}

}
