/*
 * Callbacks a presenter uses to report load completion, end of data, errors.
 */
package base;

public interface BaseView {

	void finishLoading();

	void noMoreData();

	void showError(String msg);
}
