/*
 * Lets a view react to window insets while knowing the padding it had when applyInsetPadding was
 * called. That padding is captured once, and each inset dispatch hands the listener a fresh copy,
 * so changes to the copy never leak into later calls. Insets are requested at once if the view is
 * attached, or on its first attach otherwise.
 */
package app.ui.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsHelper {

	public static void applyInsetPadding(View view, final OnApplyInsetsListener listener) {
		final InitialPadding initialPadding = new InitialPadding(ViewCompat.getPaddingStart(view),
			view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
		ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				return listener.onApplyWindowInsets(v, insets, new InitialPadding(initialPadding));
			}
		});
		applyInsetsWhenAttached(view);
	}

	/**
	 * The attach listener removes itself, so only the first attach triggers a request.
	 */
	public static void applyInsetsWhenAttached(View v) {
		if (ViewCompat.isAttachedToWindow(v))
			ViewCompat.requestApplyInsets(v);
		else
			v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				public void onViewAttachedToWindow(View v) {
					v.removeOnAttachStateChangeListener(this);
					ViewCompat.requestApplyInsets(v);
				}

				public void onViewDetachedFromWindow(View v) {
				}
			});
	}


	public interface OnApplyInsetsListener {
		WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, InitialPadding initialPadding);
	}

	/**
	 * Start and end padding fill left and right, so in a right-to-left layout left holds the
	 * right-side padding.
	 */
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
