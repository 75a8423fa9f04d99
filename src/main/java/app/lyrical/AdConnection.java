/*
 * Pairs an ad connection with the controller whose release method ends it.
 */
package app.lyrical;

public final class AdConnection {
    public final Controller controller;

    public AdConnection(Controller controller) {
        this.controller = controller;
    }

    public interface Controller {
        void release();
    }
}
