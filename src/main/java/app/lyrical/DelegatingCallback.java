/*
 * A CallbackSource.Callback that stores the CallbackSource it was built with in delegate and
 * overrides nothing.
 */
package app.lyrical;

public class DelegatingCallback implements CallbackSource.Callback {
        public final CallbackSource delegate;
        public DelegatingCallback(CallbackSource delegate) {
            this.delegate = delegate;
        }
    }
