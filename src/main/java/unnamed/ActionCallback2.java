/*
 * Callback taking no arguments and returning nothing; implementers run one action when execute is
 * called.
 */
package unnamed;

public interface ActionCallback2
{
    void execute();
}
