/*
 * Stand-in for the EncryptedPropertyPlaceholderConfigurer of the bank's b2b library, which no
 * registry serves. It resolves the placeholders from the properties files as written: the
 * settings ship in plain text, so it decrypts nothing and reads no key.
 */
package com.dalvenia.b2b.encryption;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.Resource;

public class EncryptedPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

    public void setEncryptionKeyLocation(Resource encryptionKeyLocation) {
        // no key is read: the properties are not encrypted
    }
}
