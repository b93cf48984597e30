package com.syvero.forum.widget.input;

/**
 * Provides a interface for detecting virtual keyboard is visible.
 */
public final class KeyboardWatcher {
	public interface KeyboardListener {
		/**
		 * Called when virtual keyboard visibility changed
		 */
		void onKeyboardChanged();
	}

	private boolean mIsMeasured;
	private KeyboardListener mListener;

	/**
	 * Every measure after the first reports a change, even when the keyboard itself did not
	 * change; listeners must check the state themselves.
	 */
	void onBeforeMeasure() {
		if (mIsMeasured) {
			notifyKeyboardEvent();
		}
	}

	void onAfterMeasured() {
		mIsMeasured = true;
	}

	private void notifyKeyboardEvent() {
		if (mListener != null) {
			mListener.onKeyboardChanged();
		}
	}

	public void setKeyboardListener(KeyboardListener listener) {
		mListener = listener;
	}
}
