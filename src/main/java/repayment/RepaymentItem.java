/*
 * Mutable state for one repayment row: its label, its amount text, where null shows as not
 * available, and whether the row is in edit mode, which is false unless given.
 */
package repayment;

public class RepaymentItem {
    public String name;
    public String value;
    public boolean selected;

    public RepaymentItem(String _name, String _value) {
        name = _name;
        value = _value;
        selected = false;
    }

    public RepaymentItem(String _name, String _value, boolean _selected){
        name = _name;
        value = _value;
        selected = _selected;
    }

}
