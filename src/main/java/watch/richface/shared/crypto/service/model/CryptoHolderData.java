/*
 * Serializable pair of CryptoData values held together as one object.
 */
package watch.richface.shared.crypto.service.model;

import java.io.Serializable;

public class CryptoHolderData implements Serializable {
    public CryptoData cryptoDataOne;
    public CryptoData cryptoDataTwo;
}
