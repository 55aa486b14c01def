package unnamed;

public final class TimeRange
{
    /**
     * Not supported; always throws.
     */
    public final void clear() {
        throw null;
    }

    public long startMillis;

    public long endMillis;
}
