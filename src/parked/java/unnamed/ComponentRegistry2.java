/*
 * Nests three interfaces: an empty marker, an entry combining it with RegistryEntry, and a handler
 * taking a session config and services.
 */
package unnamed;

public interface ComponentRegistry2 {

    public interface ExtendedEntry extends RegistryMarker, RegistryEntry {
    }

    public interface RegistryHandler extends RegistryMarker {
        void handle(CameraSessionConfig patternCameraSession, ServiceBundle serviceBundle);
    }

    public interface RegistryMarker {
    }
}
