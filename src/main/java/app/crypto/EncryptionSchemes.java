/*
 * Ties each AEAD scheme to a Tink key-template name and turns that name into a KeyTemplate only
 * when asked.
 */
package app.crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.security.GeneralSecurityException;

/**
 * The AEAD scheme that StringCipher uses.
 */
public final class EncryptionSchemes {

  public enum AeadScheme {
    DEFAULT("AES256_GCM");

    private final String templateName;

    AeadScheme(String templateName) {
      this.templateName = templateName;
    }

    public KeyTemplate getKeyTemplate() throws GeneralSecurityException {
      // KeyTemplates.get throws GeneralSecurityException if no template is registered under this
      // name.
      return KeyTemplates.get(templateName);
    }
  }
}
