package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * An advertisement of the app's own (server class "Advertisement"): where it is placed, what it
 * shows and where it leads.
 */
@ParseClassName("Advertisement")
public class ParseAdvertisement extends ParseObject {

    public String getPlacement() {
        return getString("placement");
    }
}
