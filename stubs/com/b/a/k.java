// Stand-in for the obfuscated animation library's int value animator (not rebuilt): the fields the
// app reads and writes, with the animating handed to android.animation.ValueAnimator on this thread's looper.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class k {
	/** Animators of this thread that are running (d) and started but not yet on their first frame (e). */
	public static final ThreadLocal<ArrayList<k>> d = new ThreadLocal<ArrayList<k>>() {
		@Override
		protected ArrayList<k> initialValue() {
			return new ArrayList<k>();
		}
	};
	public static final ThreadLocal<ArrayList<k>> e = new ThreadLocal<ArrayList<k>>() {
		@Override
		protected ArrayList<k> initialValue() {
			return new ArrayList<k>();
		}
	};

	/** Set when the start bookkeeping ran (f()); h_3 when the animator was initialised (c()). */
	public boolean f;
	public boolean h_3;
	/** Duration and start delay in ms, repeat count. */
	public long i = 300;
	public long j;
	public int k;
	/** Update listeners, called with this animator on every new value. */
	public ArrayList<m> l;

	private final ValueAnimator anim;

	private k(int from, int to) {
		anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (e.get().remove(k.this)) {
					d.get().add(k.this);
				}
				if (l != null) {
					for (m listener : new ArrayList<m>(l)) {
						listener.a(k.this);
					}
				}
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				d.get().remove(k.this);
				e.get().remove(k.this);
			}
		});
	}

	public static k a(int from, int to) {
		return new k(from, to);
	}

	/** Starts animating on this thread's looper. */
	public void a() {
		c();
		anim.setDuration(i);
		anim.setStartDelay(j);
		anim.setRepeatCount(k);
		e.get().add(this);
		anim.start();
	}

	public void c() {
		h_3 = true;
	}

	/** The current value (an Integer). */
	public Object d() {
		return anim.getAnimatedValue();
	}

	/** Ends the animation where it stands, without a further update. */
	public void e() {
		d.get().remove(this);
		e.get().remove(this);
		anim.cancel();
	}

	/** Start bookkeeping without the looper: initialised and counted as running. */
	public void f() {
		f = true;
		c();
		if (!d.get().contains(this)) {
			d.get().add(this);
		}
	}

	/** Sets the value at the given fraction of the way and tells the listeners. */
	public void a(float fraction) {
		anim.setCurrentFraction(fraction);
	}
}
