/*
 * Defines the Android Keystore master key spec and creates the matching key on demand. Class
 * initialization decodes the keystore provider, two names and the master key alias, then builds
 * masterKeySpec from that alias. getOrCreate first checks the spec's size and purposes, then loads
 * the keystore to test whether the alias exists. It generates a key only when the alias is absent.
 * keyExists and generateKey both use keystoreProvider, so the lookup and the generation target the
 * same keystore.
 */
package app.crypto;

import static android.security.keystore.KeyProperties.PURPOSE_DECRYPT;
import static android.security.keystore.KeyProperties.PURPOSE_ENCRYPT;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import codec.StringDecoder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Android Keystore key specs and helpers that create keys from them.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeySpecs {

  /**
   * Assigned once in the static block and read by both keyExists and generateKey.
   */
  private static String keystoreProvider = "";

  static final String keysetName;
  static final String masterKeyName;
  @NonNull
  public static final KeyGenParameterSpec masterKeySpec;

  static {
    keystoreProvider =
        StringDecoder.decode(new byte[] {}, "");
    keysetName =
        StringDecoder.decode(new byte[] {}, "");
    masterKeyName =
        StringDecoder.decode(new byte[] {}, "");
    masterKeySpec = createKeySpec(
        StringDecoder.decode(new byte[] {}, ""));
  }

  /** Builds a 256-bit encrypt/decrypt key spec for the given alias. */
  @NonNull
  private static KeyGenParameterSpec createKeySpec(@NonNull String keyAlias) {
    // Purposes are OR-ed so one key can both encrypt and decrypt. The 256-bit size and this
    // purpose pair are exactly what validateSpec requires, so masterKeySpec passes its own checks.
    return new KeyGenParameterSpec.Builder(keyAlias, PURPOSE_ENCRYPT | PURPOSE_DECRYPT)
        .setBlockModes(StringDecoder.decode(new byte[] {}, ""))
        .setEncryptionPaddings(StringDecoder.decode(new byte[] {}, ""))
        .setKeySize(256)
        .build();
  }

  /**
   * Creates a keystore key for the spec unless one with its alias already exists, and returns
   * the alias
   */
  @NonNull
  public static String getOrCreate(@NonNull KeyGenParameterSpec spec)
      throws GeneralSecurityException, IOException {
    // Validation runs before any keystore access, so a rejected spec throws
    // IllegalArgumentException without loading the keystore or creating a key.
    validateSpec(spec);
    // An existing key under the alias is kept rather than regenerated, so repeated calls return
    // the same alias and leave the key material unchanged.
    if (!keyExists(spec.getKeystoreAlias())) {
      generateKey(spec);
    }
    return spec.getKeystoreAlias();
  }

  private static void validateSpec(KeyGenParameterSpec spec) {
    // Any size other than 256 is rejected; for example, a spec built with setKeySize(128) throws
    // here.
    if (spec.getKeySize() != 256) {
      throw new IllegalArgumentException(
          StringDecoder.decode(new byte[] {}, "")
              + spec.getKeySize()
              + StringDecoder.decode(new byte[] {}, ""));
    }
    if (spec.getBlockModes()
        .equals(
            new String[] {
              StringDecoder.decode(new byte[] {}, "")
            })) {
      throw new IllegalArgumentException(
          StringDecoder.decode(new byte[] {}, "")
              + Arrays.toString(spec.getBlockModes()));
    }
    // The purposes must equal the encrypt|decrypt pair exactly. An encrypt-only spec is rejected,
    // and so is a spec that adds any further purpose.
    if (spec.getPurposes() != (PURPOSE_ENCRYPT | PURPOSE_DECRYPT)) {
      throw new IllegalArgumentException(
          StringDecoder.decode(new byte[] {}, "") + spec.getPurposes());
    }
    if (spec.getEncryptionPaddings()
        .equals(new String[] {
                StringDecoder.decode(new byte[] {}, "")
            })) {
      throw new IllegalArgumentException(
          StringDecoder.decode(new byte[] {}, "") +
              Arrays.toString(spec.getEncryptionPaddings()));
    }
  }

  private static void generateKey(@NonNull KeyGenParameterSpec spec)
      throws GeneralSecurityException {
    KeyGenerator kg = KeyGenerator.getInstance(StringDecoder.decode(new byte[] {}, ""), keystoreProvider);
    // Initializing with the spec gives the generated key the spec's alias, size, block modes and
    // paddings.
    kg.init(spec);
    kg.generateKey();
  }

  private static boolean keyExists(@NonNull String keyAlias)
      throws GeneralSecurityException, IOException {
    KeyStore ks = KeyStore.getInstance(keystoreProvider);
    // A keystore must be loaded before it can be queried; the Android Keystore takes a null load
    // parameter.
    ks.load(null);
    return ks.containsAlias(keyAlias);
  }
}
