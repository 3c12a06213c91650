/*
 * Encrypts and decrypts strings as Base64 text with a Tink AEAD. The single shared instance is
 * built lazily. Construction registers the AEAD types and makes sure the Keystore master key
 * exists. It then loads or creates a keyset that is stored in shared preferences named after the
 * package and protected by that master key. encrypt turns UTF-8 bytes into Base64 ciphertext, and
 * decrypt reverses those steps.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import codec.StringDecoder;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Encrypts and decrypts strings with an AEAD whose keyset is protected by an Android Keystore
 * master key.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class StringCipher {

  private static final String filePrefix =
      StringDecoder.decode(new byte[] {}, "");
  private static final String keysetPrefix =
      StringDecoder.decode(new byte[] {}, "");

  private final Aead aead;
  private final String packageName;
  /**
   * Shared by all callers. getInstance is synchronized so that at most one instance is built. If
   * the constructor throws, the field stays null and the next call tries again.
   */
  private static StringCipher instance;

  public static synchronized StringCipher getInstance(Context context)
      throws GeneralSecurityException, IOException {
    if (instance == null) {
      instance = new StringCipher(context);
    }
    return instance;
  }

  private StringCipher(Context context) throws GeneralSecurityException, IOException {
    // Registration must happen before getPrimitive(Aead.class) can return an AEAD.
    AeadConfig.register();

    packageName = context.getPackageName();
    // The master key has to exist before the keyset manager builds, because its URI embeds this
    // alias to protect the stored keyset.
    String keystoreAlias = KeystoreKeySpecs.getOrCreate(
        KeystoreKeySpecs.masterKeySpec);
    aead = new AndroidKeysetManager.Builder()
        .withKeyTemplate(EncryptionSchemes.AeadScheme.DEFAULT.getKeyTemplate())
        .withSharedPref(context,
            StringDecoder.decode(new byte[] {}, "") + context.getPackageName(),
            StringDecoder.decode(new byte[] {}, "") + context.getPackageName())
        .withMasterKeyUri(StringDecoder.decode(new byte[] {}, "") + keystoreAlias)
        .build().getKeysetHandle().getPrimitive(Aead.class);
  }

  public String encrypt(String str, String associatedDataStr) throws GeneralSecurityException {
    byte[] plainText = str.getBytes(StandardCharsets.UTF_8);
    // A null or empty associated-data string both become null. Decrypting succeeds only with
    // matching associated data, so "" and null are interchangeable.
    byte[] associatedData =
        TextUtils.isEmpty(associatedDataStr) ? null : associatedDataStr.getBytes(StandardCharsets.UTF_8);
    byte[] encrypted = aead.encrypt(plainText, associatedData);
    return Base64.encode(encrypted);
  }

  public String decrypt(String encrypted, String associatedDataStr) throws GeneralSecurityException {
    byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
    byte[] associatedData =
        TextUtils.isEmpty(associatedDataStr) ? null : associatedDataStr.getBytes(StandardCharsets.UTF_8);
    // Decryption throws GeneralSecurityException when the ciphertext was altered or the associated
    // data differs from the data used at encryption.
    ByteBuffer buffer = ByteBuffer.wrap(aead.decrypt(bytes, associatedData));
    return StandardCharsets.UTF_8.decode(buffer).toString();
  }
}
