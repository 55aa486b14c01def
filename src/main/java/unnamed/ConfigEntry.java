/*
 * Plain serializable record of four mutable public strings, with no checks or behavior.
 */
package unnamed;

import java.io.Serializable;

public final class ConfigEntry implements Serializable {

    public String name;

    public String title;

    public String url;

    public String description;

}
