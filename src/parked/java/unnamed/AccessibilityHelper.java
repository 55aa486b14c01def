/*
 * Bridges the platform AccessibilityNodeProvider to overridable methods that work with
 * AccessibilityNodeInfoWrapper. The no-argument constructor builds a NodeProviderImpl whose calls
 * go back to this helper: node creation and focus lookup unwrap the returned wrapper's info,
 * actions are forwarded as they are, and extra-data requests wrap the platform node before
 * forwarding. The default methods return null or false or do nothing, so a helper that is not
 * extended exposes no virtual nodes, and text search always returns null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Exposes an {@link AccessibilityNodeProvider} that forwards to overridable callbacks.
 */
public class AccessibilityHelper {

    public final AccessibilityNodeProvider nodeProvider;

    /**
     * Uses a provider supplied by the caller, in which case the helper's overridable methods are
     * not wired to it here.
     */
    public AccessibilityHelper(AccessibilityNodeProvider nodeProvider) {
        this.nodeProvider = nodeProvider;
    }

    public AccessibilityHelper() {
        this.nodeProvider = new NodeProviderImpl(this);
    }

    /**
     * The default null is passed on by the provider as no node for that id; override to describe
     * virtual views.
     */
    public AccessibilityNodeInfoWrapper createNodeInfo(int accessibilityNodeId) {
        return null;
    }

    public AccessibilityNodeInfoWrapper findFocusNodeInfo(int focus) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle info) {
        return false;
    }

    public void addExtraDataToNodeInfo(int virtualViewId, AccessibilityNodeInfoWrapper info, String argument,
                                       Bundle arguments) {

    }


    /**
     * Adds extra-data support on top of the base provider, creating a fresh wrapper around the
     * platform node on each call.
     */
    public static final class NodeProviderImpl extends NodeProviderBase {

        public NodeProviderImpl(AccessibilityHelper owner) {
            super(owner);
        }

        @Override
        public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String argument, Bundle arguments) {
            AccessibilityNodeInfoWrapper nodeInfoWrapper = new AccessibilityNodeInfoWrapper(info);
            owner.addExtraDataToNodeInfo(virtualViewId, nodeInfoWrapper, argument, arguments);
        }
    }

    /**
     * Every override here is final, so behaviour is changed by overriding the owner's methods, not
     * the provider's.
     */
    public static class NodeProviderBase extends AccessibilityNodeProvider {

        public final AccessibilityHelper owner;

        public NodeProviderBase(AccessibilityHelper owner) {
            this.owner = owner;
        }


        @Override
        public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            AccessibilityNodeInfoWrapper nodeInfoWrapper = owner.createNodeInfo(virtualViewId);
            // A null wrapper maps to a null node, so subclasses can decline an id without building
            // anything.
            if (nodeInfoWrapper == null) {
                return null;
            } else {
                return nodeInfoWrapper.info;
            }
        }

        @Override
        public final  List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            // Always null, and final, so no subclass can supply text search through this provider.
            return null;
        }

        @Override
        public final  AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoWrapper nodeInfoWrapper = owner.findFocusNodeInfo(focus);
            if (nodeInfoWrapper == null) {
                return null;
            } else {
                return nodeInfoWrapper.info;
            }
        }

        @Override
        public final  boolean performAction(int virtualViewId, int action, Bundle info) {
            return owner.performNodeAction(virtualViewId, action, info);
        }
    }
}
