package unnamed;

import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService;

/**
 * The accessory service that a Tizen socket belongs to, so that the socket can hand it what the
 * watch sends.
 */
public final class ServiceRef {
    public final AbsTizenService service;

    public ServiceRef(AbsTizenService service) {
        this.service = service;
    }
}
