/*
 * Abstract base extending EG2 and implementing tx1; only the five-argument constructor forwards
 * its arguments to EG2.
 */
package unnamed;

public abstract class BaseEntryBase extends EG2 implements tx1 {
    public BaseEntryBase() {
    }

    public BaseEntryBase(int i) {

    }

    public BaseEntryBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
