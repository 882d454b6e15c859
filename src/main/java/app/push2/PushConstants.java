/*
 * Holds the callback interfaces that the push listeners share, plus one code constant.
 */
package app.push2;

public final class PushConstants {
	public static final int PUSH_CODE;

	static {
		PUSH_CODE = 0;
	}

	public interface DetailCallback {
	}

	public interface PushCallback {
		void onDone();
		void onFailure(String message);
	}
}
