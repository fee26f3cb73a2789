/*
 * Produces random strings of a fixed length drawn from digits and lowercase letters, using
 * SecureRandom. The length is set at construction and must be at least 1.
 */
package org.brilatec.powerbutton;

import java.security.SecureRandom;
import java.util.Random;

/**
 * generates a random string of digits and lowercase letters
 */
public class RandomStringGenerator {
	  
	  private static final char[] alphabet = new char[36];

	  static {
	    int tLen = alphabet.length;
	    for (int i = 0; i < 10; i++) {
	      alphabet[i] = (char) ('0' + i);
	    }
	    // Index 10 maps to 'a' and index 35 to 'z', filling the 26 slots after the ten digits.
	    for (int i = 10; i < tLen; i++) {
	      alphabet[i] = (char) ('a' + i - 10);
	    }
	  }
	  private final Random random = new SecureRandom();
	  private final char[] buffer;

	  public RandomStringGenerator(final int length)
	  {
	    if (length < 1) {
	      throw new IllegalArgumentException("length < 1: " + length);
	    }
	    this.buffer = new char[length];
	  }

	  public String nextString()
	  {
	    // The same buffer is overwritten on each call; the String constructor copies it, so
	    // earlier results stay intact.
	    for (int idx = 0; idx < this.buffer.length; ++idx) {
	      this.buffer[idx] = alphabet[this.random.nextInt(alphabet.length)];
	    }
	    return new String(this.buffer);
	  }
}
