/*
 * Carries one string in a public field that the constructor sets.
 */
package event;

public class TextWrapper {
    public String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}
