package unnamed;

public final class Hd2
{
    public long a;
}
