/*
 * Part of the stand-in for the app's backend (see StandInServer): a refused request. The code and
 * message go into the envelope {"code","msg"}.
 */
package standin;

final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }
}
