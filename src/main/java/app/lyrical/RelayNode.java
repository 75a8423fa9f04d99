/*
 * One method, which sets another RelayNode as this node's parent.
 */
package app.lyrical;

public interface RelayNode {
    void setParent(RelayNode node);
}
