package watch.richface.shared.crypto.service.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The last price of one crypto currency (its CryptoCurrency name), as the Richface API answers it.
 */
public class CryptoData implements Serializable {
    private String symbol;
    /**
     * A BigDecimal keeps the API's decimal digits exactly, unlike a float.
     */
    private BigDecimal lastValue;

    public String getSymbol() {
        return symbol;
    }

    public BigDecimal getLastValue() {
        return lastValue;
    }
}
