package app.lyrical;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Loads SecureCodec's MD5 digest, then releases its waiters, whether or not it loaded. */
public final class DigestLoader implements Runnable {
    public DigestLoader(Object unused) {
    }

    @Override
    public void run() {
        try {
            SecureCodec.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // computeDigest reports the missing digest
        } finally {
            SecureCodec.digestReady.countDown();
        }
    }
}
