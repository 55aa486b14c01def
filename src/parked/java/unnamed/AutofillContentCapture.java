/*
 * Bridges an AutofillDelegate to a ContentCaptureSession: each delegate call becomes the matching
 * session call, and virtual child IDs are derived from the host view's autofill ID. Every call is
 * guarded for API level 29 and above; below that, the lookups return null and the notifications do
 * nothing. The session is stored as Object and converted back through ContentCaptureSessions.from
 * on each call. The nested helper holds the direct platform calls.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public final class AutofillContentCapture implements AutofillDelegate {
    public final Object session;
    public final View view;

    public AutofillContentCapture(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    @Override // unnamed.AutofillDelegate
    public final ViewStructureWrapper findValue(AutofillId autofillId, long childIdentifier) {
        // Below API 29 the result is null, so callers must handle a missing structure.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewStructure structure = ContentCaptureSessionHelper.newVirtualViewStructure(ContentCaptureSessions.from(this.session), autofillId, childIdentifier);
            return new ViewStructureWrapper(structure);
        }
        return null;
    }

    @Override // unnamed.AutofillDelegate
    public final AutofillId findAutofillId(long childIdentifier) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The child ID is built under this view's own autofill ID, so virtual children are
            // reported as belonging to this view.
            return ContentCaptureSessionHelper.newAutofillId(ContentCaptureSessions.from(this.session), this.view.getAutofillId(), childIdentifier);
        }
        return null;
    }

    @Override // unnamed.AutofillDelegate
    public final void onProvideStructure(ViewStructure structure) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionHelper.notifyViewAppeared(ContentCaptureSessions.from(this.session), structure);
        }
    }

    @Override // unnamed.AutofillDelegate
    public final void fillValue(AutofillId fillId, String value) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Reports the new text for the given ID; fillId must come from findAutofillId or the
            // host view.
            ContentCaptureSessionHelper.notifyViewTextChanged(ContentCaptureSessions.from(this.session), fillId, value);
        }
    }

    @Override // unnamed.AutofillDelegate
    public final void clearValue(AutofillId id) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSessionHelper.notifyViewDisappeared(ContentCaptureSessions.from(this.session), id);
        }
    }

    @Override // unnamed.AutofillDelegate
    public final void flush() {
        if (Build.VERSION.SDK_INT >= 29) {
            // Reports disappearance under the host view's ID with a one-element ID array.
            ContentCaptureSessionHelper.notifyViewsDisappeared(ContentCaptureSessions.from(this.session), this.view.getAutofillId(), new long[]{Long.MIN_VALUE});
        }
    }

    /**
     * Each method makes exactly one ContentCaptureSession call, and the outer class calls these
     * methods only after its API 29 check.
     */
    public static final class ContentCaptureSessionHelper {
        public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostId, long virtualChildId) {
            return session.newAutofillId(hostId, virtualChildId);
        }

        public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewDisappeared(ContentCaptureSession session, AutofillId id) {
            session.notifyViewDisappeared(id);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualChildId) {
            ViewStructure viewStructure = session.newVirtualViewStructure(parentId, virtualChildId);
            return viewStructure;
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id, String text) {
            session.notifyViewTextChanged(id, text);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] virtualId) {
            session.notifyViewsDisappeared(parentId, virtualId);
        }
    }
}
