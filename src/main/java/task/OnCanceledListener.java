/*
 * Listener whose one method takes no arguments and returns nothing.
 */
package task;

public interface OnCanceledListener {

    void onCanceled();
}
