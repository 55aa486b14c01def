/*
 * concat4 joins four strings in order; run resets WeatherStateHolder.initialized to false.
 */
package unnamed;

public final class StringConcatTask implements Task2 {
    public static String concat4(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    @Override // unnamed.Task2
    public void run() {
        WeatherStateHolder.initialized.set(false);
    }
}
