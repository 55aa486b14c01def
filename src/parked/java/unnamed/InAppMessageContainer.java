/*
 * In-app message that holds image content and an optional action; equality compares the action and
 * the content, and the hash is built from the content URL and the action.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

import javax.annotation.Nullable;

public final class InAppMessageContainer extends ThemeSource {
    @NonNull
    public ImageContent content;

    @Nullable
    public MessageAction action;

    @Override // unnamed.ThemeSource
    @NonNull
    public final ImageContent getContent() {
        return this.content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        ImageContent ownContent = this.content;
        if (!(obj instanceof InAppMessageContainer)) {
            return false;
        }
        InAppMessageContainer inAppMessageContainer = (InAppMessageContainer) obj;
        // Different hash codes rule out equality early; equal hash codes still need the field
        // checks below.
        if (hashCode() != inAppMessageContainer.hashCode()) {
            return false;
        }
        // Actions match when both are null or when this action equals the other's; a null action
        // on only one side fails the check. Content is then compared with equals.
        return (this.action != null || inAppMessageContainer.action == null) && (this.action == null || this.action.equals(inAppMessageContainer.action)) && ownContent.equals(InAppMessageContainer.class.cast(obj).getContent());
    }

    @Override
    public final int hashCode() {
        MessageAction messageAction = this.action;
        // A null action adds 0, so in that case the hash is just the content URL's hash.
        return this.content.url.hashCode() + (messageAction != null ? messageAction.hashCode() : 0);
    }

    public InAppMessageContainer() {
        super(null, null, null);
        throw null;
    }

    public InAppMessageContainer(MessageMetadata metadata, MessageType messageType, Map map) {
        super(metadata, messageType, map);
    }
}
