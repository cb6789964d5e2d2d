/*
 * Pairs a float amount with a list of integer codes that can only grow. isCodesEmpty is true when
 * that list is empty, and getCodes returns the list object itself rather than a copy.
 */
package app.reward.data;

import java.util.ArrayList;
import java.util.List;

public final class CodeHolder {
    private float amount;
    private List<Integer> codes = new ArrayList<>();

    public void addCode(Integer code) {
        codes.add(code);
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * The null test can only matter if the list is replaced somehow, because the field starts as a
     * new ArrayList. On a fresh holder this returns true.
     */
    public boolean isCodesEmpty() {
        return codes == null
                || codes.size() == 0;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
