/*
 * Holds a start and end float, two further floats and a growing list of integer codes.
 * hasNoBlockedCode reports whether the list contains none of the codes 2004, 2005 or 2006.
 */
package app.reward.data;

import java.util.ArrayList;
import java.util.List;

public final class TransactionFilter {
    private float startValue;
    private float endValue;
    private float midValue;
    private float stepValue;
    private List<Integer> codes = new ArrayList<>();

    public void addCode(Integer code) {
        codes.add(code);
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public float getMidValue() {
        return midValue;
    }

    public float getStepValue() {
        return stepValue;
    }

    public float getEndValue() {
        return endValue;
    }

    public float getStartValue() {
        return startValue;
    }

    /**
     * Returns true for a null or empty list. Otherwise it returns true only if none of the three
     * codes is present: for example, [1000] gives true and [1000, 2005] gives false.
     */
    public boolean hasNoBlockedCode() {
        return codes == null
                || codes.size() == 0
                || !(codes.contains(2006)
                || codes.contains(2004)
                || codes.contains(2005));
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }
}
