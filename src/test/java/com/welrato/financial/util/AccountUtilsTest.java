package com.welrato.financial.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

  @Test
  public void phoneIsElevenDigitsStartingWithOne() {
    // Exactly 11 digits with a leading 1; empty, a leading 2, ten digits and a leading space all
    // fail.
    assertTrue(AccountUtils.isValidPhone("13800000000"));
    assertFalse(AccountUtils.isValidPhone(""));
    assertFalse(AccountUtils.isValidPhone("23800000000"));
    assertFalse(AccountUtils.isValidPhone("1380000000"));
    assertFalse(AccountUtils.isValidPhone(" 13800000000"));
  }

  @Test
  public void uniqueIdIsKept() {
    // Two calls on the same application must give the same id.
    String id = AccountUtils.getUniqueId(RuntimeEnvironment.getApplication());
    assertEquals(id, AccountUtils.getUniqueId(RuntimeEnvironment.getApplication()));
  }
}
