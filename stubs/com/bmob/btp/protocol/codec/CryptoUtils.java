// Stand-in for the upload protocol's ciphers.
package com.bmob.btp.protocol.codec;

import com.bmob.btp.constant.CipherType;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

  public static byte[] decrypt(byte[] data, byte[] key, CipherType type) throws GeneralSecurityException {
    return run(Cipher.DECRYPT_MODE, data, key, type);
  }

  public static byte[] encrypt(byte[] data, byte[] key, CipherType type) throws GeneralSecurityException {
    return run(Cipher.ENCRYPT_MODE, data, key, type);
  }

  private static byte[] run(int mode, byte[] data, byte[] key, CipherType type)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(type.name() + "/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key, type.name()));
    return cipher.doFinal(data);
  }
}
