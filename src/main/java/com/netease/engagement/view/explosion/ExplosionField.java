/*
 * Full-screen overlay view that adds itself to the activity's content root when constructed, and
 * draws every explosion animator it holds. explode skips views that are hidden, fully transparent
 * or already exploding. It converts the view's on-screen rectangle into overlay coordinates,
 * captures the view as a bitmap and starts an ExplosionAnimator, which is recorded both in the
 * list and in the per-view map. The context must be an Activity, since it is cast to one.
 */
package com.netease.engagement.view.explosion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.netease.engagement.view.explosion.factory.ParticleFactory;
import com.netease.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExplosionField extends View{
	
	ArrayList<ExplosionAnimator> animators;
    /**
     * Keyed by source view, so a second explode on the same view is ignored while its animator is
     * still started.
     */
    HashMap<View,ExplosionAnimator> animatorsByView;
    private OnClickListener clickListener;
    private ParticleFactory generator;
	
	public ExplosionField(Context context, ParticleFactory generator){
		super(context);
		init(generator);
	}
	
	private void init(ParticleFactory generator) {
        animators = new ArrayList<ExplosionAnimator>();
        animatorsByView = new HashMap<View,ExplosionAnimator>();
        this.generator = generator;
        // Throws ClassCastException if the context is not an Activity.
        attachToActivity((Activity) getContext());
    }
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(ExplosionAnimator animator : animators){
            animator.drawParticles(canvas);
        }
    }
	
	public void explode(View view){
        if(animatorsByView.get(view)==null || !animatorsByView.get(view).isStarted()){
            if (view.getVisibility() == View.VISIBLE && !NumberUtil.isEqual(view.getAlpha(), 0F)) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // The parent is the content root this field was added to, so its top and the
                // window frame's top are both subtracted.
                int top = ((ViewGroup) getParent()).getTop();
                Rect rect2 = new Rect();
                ((Activity)getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect2);
                // Example: with the parent's top at 0 and a visible frame top of 48, a global rect
                // top of 300 becomes 252 in overlay coordinates.
                rect.offset(0, -top-rect2.top);
                
                // An empty visible rectangle gets no bitmap and no animator.
                if(rect.width()!=0 && rect.height()!=0){
                    explodeView(view, rect);
                }
            }
        }
    }
	
	private void explodeView(View view, Rect rect) {
        ExplosionAnimator explosion = new ExplosionAnimator(
                this,
                BitmapUtils.createBitmapFromView(view),
                rect,
                generator);
        animators.add(explosion);
        animatorsByView.put(view, explosion);
        explosion.addListener(new ExplosionEndListener(this, view));
        explosion.start();
    }
	
	/**
	 * Matches the 1000 ms set in ExplosionAnimator; the two values are not linked, so change them
	 * together.
	 */
	public long getDuration() {
        return 1000;
    }
	
	private void attachToActivity(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        rootView.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
	
	private OnClickListener getOnClickListener() {
        if (clickListener == null) {
        	// Created once on first request and then reused.
        	clickListener = new ExplosionClickListener(this);
        }
        return clickListener;
    }
}
