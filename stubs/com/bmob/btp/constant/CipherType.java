// Stand-in for the upload protocol's ciphers.
package com.bmob.btp.constant;

public enum CipherType {
  AES, DES
}
