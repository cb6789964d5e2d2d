/*
 * Masks password text by showing a full-width asterisk in place of every character of the source.
 */
package textinput;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskSequence(source);
    }

    private class AsteriskSequence implements CharSequence {
        private CharSequence source;

        public AsteriskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Every index maps to the same character, while length mirrors the source so cursor
            // and selection offsets stay aligned with the real text.
            return '＊';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new AsteriskSequence(source.subSequence(start, end));
        }
    }
}
