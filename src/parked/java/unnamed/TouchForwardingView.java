/*
 * EditText that forwards touches as ad SDK messages instead of handling them itself. onTouchEvent
 * turns down, up, move, cancel and pointer down/up events into payloads with view and container
 * coordinates plus ids, and sends each as an AdContainer.on_touch_* message. matchesContainer
 * checks whether an incoming message targets this view and session. adSession must be set before
 * the first handled touch, because its fields are read unconditionally.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;

public final class TouchForwardingView extends EditText {
    public String adSessionId;
    public com.adcolony.sdk.n adSession;
    public String alignment;
    public String label;
    public String tag;
    public int viewId;
    public int gravity;
    public int mode;
    /**
     * Added to the view-local coordinates to form container_x and container_y.
     */
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int marginLeft;
    public int marginRight;
    public int marginTop;

    // Maps an alignment (0, 1, 2) to a horizontal or vertical Gravity value; anything else is centered.
    public static int gravityFor(int alignment, boolean horizontal) {
        // Alignment 0 gives Gravity CENTER_HORIZONTAL (1) or CENTER_VERTICAL (16), 1 gives START
        // (8388611) or TOP (48), and 2 gives END (8388613) or BOTTOM (80), so gravityFor(2, false)
        // returns 80.
        if (alignment != 0) {
            if (alignment != 1) {
                if (alignment != 2) {
                    return 17;
                }
                if (horizontal) {
                    return 8388613;
                }
                return 80;
            }
            if (horizontal) {
                return 8388611;
            }
            return 48;
        }
        if (horizontal) {
            return 1;
        }
        return 16;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        com.adcolony.sdk.C controller = com.adcolony.sdk.k.d();
        com.adcolony.sdk.o registry = controller.k();
        // The low byte is the masked action: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6
        // pointer up. Any other action returns false, and super.onTouchEvent is never called, so
        // the EditText's own touch handling never runs.
        int action = event.getAction() & 255;
        if (action != 0 && action != 1 && action != 3 && action != 2 && action != 5 && action != 6) {
            return false;
        }
        // Coordinates are truncated: with offsetX 100 and getX 12.7, view_x is 12 and container_x
        // is 112.
        int x = (int) event.getX();
        int y = (int) event.getY();

        JsonObject payload = new JsonObject();
        com.adcolony.sdk.m.j(this.viewId, payload, "view_id");
        com.adcolony.sdk.m.h(payload, "ad_session_id", this.adSessionId);
        com.adcolony.sdk.m.j(this.offsetX + x, payload, "container_x");
        com.adcolony.sdk.m.j(this.offsetY + y, payload, "container_y");
        com.adcolony.sdk.m.j(x, payload, "view_x");
        com.adcolony.sdk.m.j(y, payload, "view_y");

        com.adcolony.sdk.n adSession = this.adSession;
        // The payload's id is the session's j, while view_id carries this view's viewId.
        com.adcolony.sdk.m.j(adSession.j, payload, "id");
        switch (action) {
            case 0:
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_began").b();
                break;
            case 1:
                // On a release, unless adSession.L is set, controller.n is set to the registry.f
                // entry for adSessionId before the end message is sent.
                if (!adSession.L) {
                    controller.n = registry.f.get(this.adSessionId);
                }
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_ended").b();
                break;
            case 2:
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_moved").b();
                break;
            case 3:
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_cancelled").b();
                break;
            case 5: {
                // Bits 8 to 15 hold the acting pointer's index, so action 0x0105 is pointer down
                // for pointer 1. Its coordinates overwrite the primary pointer's values put in
                // above.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                com.adcolony.sdk.m.j(this.offsetX + ((int) event.getX(pointerIndex)), payload, "container_x");
                com.adcolony.sdk.m.j(this.offsetY + ((int) event.getY(pointerIndex)), payload, "container_y");
                com.adcolony.sdk.m.j((int) event.getX(pointerIndex), payload, "view_x");
                com.adcolony.sdk.m.j((int) event.getY(pointerIndex), payload, "view_y");
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_began").b();
                break;
            }
            case 6: {
                // Same index extraction and overwrite as pointer down, followed by the release
                // handling of an up event.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                com.adcolony.sdk.m.j(this.offsetX + ((int) event.getX(pointerIndex)), payload, "container_x");
                com.adcolony.sdk.m.j(this.offsetY + ((int) event.getY(pointerIndex)), payload, "container_y");
                com.adcolony.sdk.m.j((int) event.getX(pointerIndex), payload, "view_x");
                com.adcolony.sdk.m.j((int) event.getY(pointerIndex), payload, "view_y");
                if (!adSession.L) {
                    controller.n = registry.f.get(this.adSessionId);
                }
                new com.adcolony.sdk.w(adSession.k_2, payload, "AdContainer.on_touch_ended").b();
                break;
            }
        }
        return true;
    }

    public final boolean matchesContainer(com.adcolony.sdk.w message) {
        JsonObject payload = message.b;
        // Here id is compared with viewId and container_id with adSession.j, unlike onTouchEvent,
        // which writes viewId as view_id and j as id; ad_session_id must also equal adSession.l.
        if (payload.getInt("id") == this.viewId) {
            if (payload.getInt("container_id") == this.adSession.j) {
                if (payload.getString("ad_session_id").equals(this.adSession.l)) {
                    return true;
                }
            }
        }
        return false;
    }

    public TouchForwardingView(Context context) {
        super(context);
    }
}
