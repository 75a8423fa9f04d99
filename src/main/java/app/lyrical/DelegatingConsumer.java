/*
 * Listener action that passes the target record's details value to onValue. The object given to
 * invoke must be a ValueListener.
 */
package app.lyrical;

public final class DelegatingConsumer implements ListenerAction {
    public final EventRecord target;

    public DelegatingConsumer(EventRecord target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        ((ValueListener) obj).onValue(this.target.details.value);
    }
}
