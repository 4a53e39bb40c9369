/*
 * Converts in both directions between the tag codes "TEXT", "PTAG", "PRD" and "RVIEW" and four tag
 * kinds: toType reads a code and toString writes one.
 */
package zenridor.beauty.type;

public enum TagType {
    TEXT, PLACE, GOODS, REVIEW;

    /**
     * Matching is exact and case-sensitive, so null, "ptag" or "PLACE" all fall back to TEXT.
     */
    public static TagType toType(String tagName) {
        if ("TEXT".equals(tagName))
            return TEXT;
        if ("PTAG".equals(tagName))
            return PLACE;
        if ("PRD".equals(tagName))
            return GOODS;
        if ("RVIEW".equals(tagName))
            return REVIEW;
        return TEXT;
    }

    @Override
    public String toString() {
        if (this == TEXT)
            return "TEXT";
        if (this == PLACE)
            return "PTAG";
        if (this == GOODS)
            return "PRD";
        if (this == REVIEW)
            return "RVIEW";
        return super.toString();
    }
}
