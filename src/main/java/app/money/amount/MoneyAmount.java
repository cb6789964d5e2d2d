/*
 * Wraps one BigDecimal amount, stored as passed, null included, and returned by getValue.
 */
package app.money.amount;

import java.math.BigDecimal;

public class MoneyAmount {
    private BigDecimal value;
    public MoneyAmount(BigDecimal value) {
        BigDecimal decimal = BigDecimal.ZERO;
        this.value = value;
    }

    public BigDecimal getValue(){
        return this.value;
    }

}
