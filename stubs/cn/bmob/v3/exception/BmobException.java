package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob SDK's error type (cn.bmob.v3.exception.BmobException): a code and a
 * message, handed to a listener's done(...) when an operation fails.
 */
public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
    }
}
