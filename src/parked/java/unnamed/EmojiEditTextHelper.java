/*
 * Adds emoji support to an EditText by wrapping its key listener and input connection in
 * emoji-aware versions and by switching the shared text watcher on or off. loadFromAttributes
 * reads the enable flag from XML and passes it to setEmojiEnabled. The wrapping methods take the
 * widget's own listener or connection and return the object to install in its place.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.R$styleable;

public final class EmojiEditTextHelper {

    @NonNull
    public final EditText editText;

    @NonNull
    public final EmojiEditTextDelegate emojiDelegate;

    public EmojiEditTextHelper(@NonNull EditText editText) {
        this.editText = editText;
        this.emojiDelegate = new EmojiEditTextDelegate(editText);
    }

    public final KeyListener getKeyListener(KeyListener keyListener) {
        KeyListener wrappedListener;
        // Numeric key listeners are returned as given, without an emoji wrapper.
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        // getClass() throws NullPointerException if the delegate's helper is null, before any
        // wrapping is done.
        this.emojiDelegate.helper.getClass();
        // An existing EmojiKeyListener is returned as is, so repeated calls never wrap a listener
        // twice.
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        }
        // A null listener maps to null; any other listener gets one EmojiKeyListener around it.
        if (keyListener != null) {
            if (keyListener instanceof NumberKeyListener) {
                wrappedListener = keyListener;
            } else {
                wrappedListener = new EmojiKeyListener(keyListener);
            }
            return wrappedListener;
        }
        wrappedListener = null;
        return wrappedListener;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean z;
        TypedArray typedArray = this.editText.getContext().obtainStyledAttributes(attributeSet, R$styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            int index = R$styleable.AppCompatTextView_emojiCompatEnabled;
            // The flag defaults to true when the attribute is absent from both the XML and the
            // style.
            if (typedArray.hasValue(index)) {
                z = typedArray.getBoolean(index, true);
            } else {
                z = true;
            }
        } finally {
            // The TypedArray is recycled in finally, even if reading fails, before setEmojiEnabled
            // runs.
            typedArray.recycle();
        }
        setEmojiEnabled(z);
    }

    public final EmojiInputConnection onCreateInputConnection(InputConnection inputConnection, @NonNull EditorInfo editorInfo) {
        EmojiInputConnection emojiInputConnection;
        EmojiEditTextDelegate delegate = this.emojiDelegate;
        // With no connection to wrap, the result is null; an existing EmojiInputConnection is
        // returned as is instead of being wrapped again.
        if (inputConnection == null) {
            emojiInputConnection = null;
        } else {
            EmojiEditTextDelegate.Helper helper = delegate.helper;
            helper.getClass();
            if (!(inputConnection instanceof EmojiInputConnection)) {
                inputConnection = new EmojiInputConnection(helper.editText, inputConnection, editorInfo);
            }
            emojiInputConnection = (EmojiInputConnection) inputConnection;
        }
        return emojiInputConnection;
    }

    public final void setEmojiEnabled(boolean z) {
        EmojiTextWatcher textWatcher = this.emojiDelegate.helper.textWatcher;
        // A call with the watcher's current value does nothing.
        if (textWatcher.enabled != z) {
            // The watcher's initCallback is removed from emojiCompat while holding its write lock,
            // which is released in finally even if removal throws.
            if (textWatcher.initCallback != null) {
                androidx.emoji2.text.c emojiCompat = androidx.emoji2.text.c.a();
                EmojiTextWatcher.InitCallback initCallback = textWatcher.initCallback;
                emojiCompat.getClass();
                Checks2.checkNotNull(initCallback, "initCallback cannot be null");
                emojiCompat.a.writeLock().lock();
                try {
                    emojiCompat.b.remove(initCallback);
                } finally {
                    emojiCompat.a.writeLock().unlock();
                }
            }
            textWatcher.enabled = z;
            // Turning emoji on processes the text already in the EditText.
            if (z) {
                EmojiTextWatcher.processTextOnLoad(textWatcher.editText, androidx.emoji2.text.c.a().c());
            }
        }
    }
}
