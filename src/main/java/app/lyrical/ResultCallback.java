/*
 * Single-method callback that receives a CallbackResult through onResult.
 */
package app.lyrical;

public interface ResultCallback {

  public void onResult(CallbackResult result);
}
