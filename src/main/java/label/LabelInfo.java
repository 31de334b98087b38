package label;

/** One label drawn before a text: its text, colours and background. */
public class LabelInfo {
    public String text;
    public String textColor;
    public boolean bold;
    public String backgroundColor;
    public int backgroundRes;
    public int startColor;
    public int endColor;

    public LabelInfo() {}

    public LabelInfo(String text) {
        this.text = text;
    }
}
