/*
 * Runs EmojiCompat emoji processing on text typed into one EditText. onTextChanged processes only
 * the newly inserted range when loading has succeeded. In the other handled load states it
 * registers a single EditTextRefresher, which later calls reprocessEditText over the whole
 * editable. The refresher holds the view weakly, so a pending callback does not keep the view
 * alive.
 */
package app.core;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A TextWatcher for EditText that uses EmojiCompat to add emoji spans if supported. If EmojiCompat
 * is not configured, this is a no-op.
 *
 * When initialization completes after this has already been created, it will automatically update
 * the EditText's emojis.
 */
public final class EmojiTextWatcher implements TextWatcher {

    /**
     * Target view; onTextChanged also checks it for edit (layout preview) mode.
     */
    public final EditText editText;

    /**
     * When true, onTextChanged proceeds even if EmojiCompat.isConfigured() returns false.
     */
    public final boolean skipEmojiCheck;

    /**
     * Created lazily on the first pending-load edit and reused for later registrations.
     */
    public EmojiCompat.InitCallback initCallback;

    /**
     * When false, onTextChanged returns at once; the constructor sets it to true.
     */
    public boolean enabled;

    public EmojiTextWatcher(EditText editText, boolean skipEmojiCheck) {
        this.editText = editText;
        this.skipEmojiCheck = skipEmojiCheck;
        this.enabled = true;
    }

    /**
     * Does nothing unless loadState is the succeeded state and the view is non-null and attached.
     * It then processes the whole editable and restores the selection read just before processing.
     */
    public static void reprocessEditText(EditText editText, int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }
        if (editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            // A selection offset of -1 means it is unset. For example start 3 and end -1 collapses
            // the cursor to 3, and two -1 values leave the selection untouched.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // intentionally empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final boolean viewInEditMode = editText.isInEditMode();
        // Skips layout previews, disabled watchers, unconfigured EmojiCompat (unless
        // skipEmojiCheck), net deletions where before exceeds count (for example replacing 5 chars
        // with 2), and non-Spannable text.
        if (viewInEditMode
                || !(enabled && (skipEmojiCheck
                || EmojiCompat.isConfigured()))
                || before > count
                || !(s instanceof Spannable)) {
            return;
        }
        // state 1 processes the new text now; states 0 and 3 refresh once initialization completes
        switch (EmojiCompat.get().getLoadState()) {
            case 1:
                // Only the inserted span is processed; inserting 2 chars at offset 4 covers 4 to
                // 6, with no cap on the emoji count.
                EmojiCompat.get().process(
                        (Spannable) s, start, start + count,
                        Integer.MAX_VALUE, 0);
                break;
            case 0:
            case 3:
                EmojiCompat compat = EmojiCompat.get();
                if (initCallback == null) {
                    initCallback = new EditTextRefresher(editText);
                }
                compat.registerInitCallback(initCallback);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Init callback that reprocesses the view once EmojiCompat finishes initializing; if the view
     * has been collected, get() returns null and reprocessEditText skips it.
     */
    public static class EditTextRefresher extends EmojiCompat.InitCallback {
        public final Reference<EditText> editTextRef;

        public EditTextRefresher(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            reprocessEditText(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
