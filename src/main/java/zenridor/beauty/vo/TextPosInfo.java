/*
 * Immutable holder for a piece of text and its start and end positions. The positions are stored
 * exactly as given.
 */
package zenridor.beauty.vo;

/**
 * 입력 중인 텍스트와 그 위치(start..end)
 */
public class TextPosInfo {
    private final String text;
    private final int posStart;
    private final int posEnd;

    public TextPosInfo(String text, int posStart, int posEnd) {
        this.text = text;
        this.posStart = posStart;
        this.posEnd = posEnd;
    }

    public String getText() {
        return text;
    }

    public int getPosStart() {
        return posStart;
    }

    public int getPosEnd() {
        return posEnd;
    }
}
