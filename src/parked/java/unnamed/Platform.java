/*
 * Abstracts the host runtime: exiting, reporting its type, opening URLs and exposing graphics.
 */
package unnamed;

public interface Platform {

    enum ApplicationType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
    }

    void exit();

    ApplicationType getType();

    void openUrl(String s, String v);

    GraphicsBackend getGraphics();
}
