/*
 * Converts strings to and from a reversible form by XORing the characters with a repeating key and
 * wrapping the result in Base64. decrypt undoes encrypt when the same key is used.
 */
package watch.richface.shared.util.iab;

import android.util.Base64;

public class Encryption {

    final static public String decrypt(final String encoded, final String key) {
        final String decoded = new String(Base64.decode(encoded, 0));
        return xor(decoded, key);
    }

    static String encrypt(String text, String key) {
        String xored = xor(text, key);
        return new String(Base64.encode(xored.getBytes(), 0));
    }

    // XORs each character of the input with the key, repeating the key as needed
    private static String xor(final String input, final String key) {
        final char[] inputArray = input.toCharArray();
        final int inputLength = inputArray.length;
        final char[] keyArray = key.toCharArray();
        final int keyLength = keyArray.length;
        final StringBuilder newString = new StringBuilder(inputLength);

        for (int i = 0; i < inputLength; i++) {
            // With a 3-character key, index 4 uses key character 1. An empty key throws
            // ArithmeticException here.
            newString.append((char) (inputArray[i] ^ keyArray[i % keyLength]));
        }

        return newString.toString();
    }
}
