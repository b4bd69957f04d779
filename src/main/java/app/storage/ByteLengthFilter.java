package app.storage;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthFilter implements InputFilter {
    int maxLength;
    public ByteLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }
    /**
     * Lengths come from CommonUtils.getByteLength. On overflow, the first (max - dest) / 2
     * chars of the input are kept. Example: max 20 and dest 14 keep 3 chars.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        int sourceLength = CommonUtils.getByteLength(source.toString());
        int destLength = CommonUtils.getByteLength(dest.toString());

        if (sourceLength + destLength > maxLength){
            return source.subSequence(0, (int) Math.floor((maxLength - destLength) / 2));
        } else {
            return source;
        }
    }

}
