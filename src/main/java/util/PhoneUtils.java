package util;

public class PhoneUtils {
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
