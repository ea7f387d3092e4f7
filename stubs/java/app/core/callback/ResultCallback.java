// Stand-in for the outside library's app.core.callback.ResultCallback (no registry serves it): only what the app calls.
package app.core.callback;

/**
 * Receives the result of an operation.
 */
public interface ResultCallback {
	void onResult(Object result);
}
