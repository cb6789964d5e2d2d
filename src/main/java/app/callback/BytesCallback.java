package app.callback;

/**
 * Callback that receives one byte array per call.
 */
public interface BytesCallback {
    /** Called with the bytes. */
    void onBytes(byte[] bytes);
}
