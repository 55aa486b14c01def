/*
 * Base class for a JSON writer that tracks its position in the output. Three parallel arrays,
 * indexed by stackSize, hold each open scope's kind, name and index, and getPath turns them into a
 * path string for error messages. Subclasses must call growStack before pushScope so the arrays
 * have room. The arrays double in size up to a fixed depth limit.
 */
package unnamed;

import com.squareup.moshi.JsonDataException;

import java.io.Closeable;
import java.io.Flushable;
import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

public abstract class JsonWriter implements Closeable, Flushable {
    public boolean serializeNulls;
    /**
     * Depth of open scopes; zero means nothing is open, which peekScope treats as a closed writer.
     */
    public int stackSize = 0;
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];
    public String deferredName;
    public boolean promoteNameToValue;
    public boolean htmlSafe;
    public int lastValueIndex = -1;

    @CheckReturnValue
    public final String getPath() {
        return JsonScope.getPath(this.stackSize, this.scopes, this.pathNames, this.pathIndices);
    }

    public abstract JsonWriter beginArray();

    public abstract JsonWriter beginObject();

    public abstract JsonWriter endArray();

    public abstract JsonWriter endObject();

    public abstract JsonWriter name(String str);

    public abstract JsonWriter nullValue();

    public abstract JsonWriter value(double d);

    public abstract JsonWriter value(long j);

    public abstract JsonWriter value(@Nullable Float f);

    public abstract JsonWriter value(@Nullable String str);

    public abstract JsonWriter value(boolean z);

    public final void growStack() {
        int i = this.stackSize;
        int[] iArr = this.scopes;
        // Does nothing until the stack is full; then all three arrays double together, so they
        // keep the same length.
        if (i != iArr.length) {
            return;
        }
        // Starting at 32, the arrays grow to 64, 128 and then 256; a full stack at 256 throws
        // instead of growing.
        if (i != 256) {
            this.scopes = Arrays.copyOf(iArr, iArr.length * 2);
            String[] strArr = this.pathNames;
            this.pathNames = Arrays.copyOf(strArr, strArr.length * 2);
            int[] iArr2 = this.pathIndices;
            this.pathIndices = Arrays.copyOf(iArr2, iArr2.length * 2);
            // A JsonValueWriter's value stack is doubled too, so it stays as long as the scope
            // arrays.
            if (this instanceof JsonValueWriter) {
                JsonValueWriter valueWriter = (JsonValueWriter) this;
                Object[] objArr = valueWriter.stack;
                valueWriter.stack = Arrays.copyOf(objArr, objArr.length * 2);
                return;
            }
            return;
        }
        throw new JsonDataException("Nesting too deep at " + getPath() + ": circular reference?");
    }

    public final int peekScope() {
        int i = this.stackSize;
        if (i != 0) {
            return this.scopes[i - 1];
        }
        throw new IllegalStateException("JsonWriter is closed.");
    }

    public final void pushScope(int i) {
        int i2 = this.stackSize;
        this.stackSize = i2 + 1;
        // Writes with no bounds check, so growStack must run first or a full array throws
        // ArrayIndexOutOfBoundsException.
        this.scopes[i2] = i;
    }

    public void setDeferredName(String str) {
        // An empty name is stored as null, the same as having no deferred name.
        this.deferredName = str.isEmpty() ? null : str;
    }
}
