/*
 * Exposes two static character-code helpers that simply delegate to CharTable and CharBase.
 */
package app.text;

public final class CharCodes extends CharBase {

  public static int normalize(final int code) {
    return CharTable.normalize(code);
  }

  public static int toCode(final char c) {
    return CharBase.toCode(c);
  }
}
