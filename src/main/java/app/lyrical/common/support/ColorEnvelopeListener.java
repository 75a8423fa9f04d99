/*
 * Called with the picked colour and whether the user chose it.
 */
package app.lyrical.common.support;

public interface ColorEnvelopeListener {
    void onColorSelected(ColorEnvelope envelope, boolean fromUser);
}
