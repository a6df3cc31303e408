/*
 * Holds eight fixed strings in one public static array, with no other state.
 */
package data;

/** The preset messages offered as chips on the Direct chat page. */
public class CategoryList {
    public static final String[] items = {
            "Hi", "Hello", "How are you?", "Good morning", "Good night", "Call me", "On my way", "Thank you"
    };
}
