package app.ui.insets;

import android.view.View;

import p.a.b.f.j_2;
import p.a.b.f.k_2;
import p.a.b.f.n_2;

public class WindowInsetsHelper {

	public static void applyInsetPadding(View view, final OnApplyInsetsListener listener) {
		// Padding is captured once, at setup, so later calls always see the padding the view had
		// before any insets were applied.
		final InitialPadding initialPadding = new InitialPadding(k_2.l(view),
			view.getPaddingTop(), k_2.k(view), view.getPaddingBottom());
		k_2.A(view, new j_2() {
			@Override
			public n_2 a(View v, n_2 insets) {
				// Each call gets a fresh copy, so a listener that adds insets to the padding it
				// receives never builds on a previous call's values.
				return listener.onApplyWindowInsets(v, insets, new InitialPadding(initialPadding));
			}
		});
		applyInsetsWhenAttached(view);
	}

	public static void applyInsetsWhenAttached(View v) {
		if (k_2.p(v))
			k_2.y(v);
		else
			v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				public void onViewAttachedToWindow(View v) {
					// Removed first so the request runs only on the first attach, not on every
					// later re-attach.
					v.removeOnAttachStateChangeListener(this);
					k_2.y(v);
				}

				public void onViewDetachedFromWindow(View v) {
				}
			});
	}


	public interface OnApplyInsetsListener {
		n_2 onApplyWindowInsets(View v, n_2 insets, InitialPadding initialPadding);
	}

	public static class InitialPadding {
		public int left;
		public int top;
		public int right;
		public int bottom;

		public InitialPadding(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		public InitialPadding(InitialPadding other) {
			this.left = other.left;
			this.top = other.top;
			this.right = other.right;
			this.bottom = other.bottom;
		}

	}

}
