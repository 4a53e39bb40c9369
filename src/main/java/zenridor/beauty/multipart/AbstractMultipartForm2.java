/*
 * Builds a multipart body. For each part it writes a boundary line, the headers from the subclass,
 * a blank line, the body and a line break, then the closing boundary. The same writer runs with
 * bodies skipped to measure the framing bytes, and getTotalLength adds these to the parts'
 * declared lengths. Subclasses supply the part list and the headers, and writeField writes each
 * "Name: value" line.
 */
package zenridor.beauty.multipart;

import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.MinimalField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A multipart/form-data body: for each part "--boundary", its headers (writePartHeaders), a blank
 * line and its body; then "--boundary--".
 */
abstract class AbstractMultipartForm2 {
    private static final byte[] CR_LF = {'\r', '\n'};
    private static final byte[] TWO_DASHES = {'-', '-'};
    private static final byte[] FIELD_SEP = {':', ' '};

    protected final Charset charset;
    protected final String boundary;

    public AbstractMultipartForm2(final Charset charset, final String boundary) {
        // With no charset given, the boundary and header text are encoded as US-ASCII.
        this.charset = (charset != null) ? charset : StandardCharsets.US_ASCII;
        this.boundary = boundary;
    }

    /**
     * Each header line ends with its own CRLF, so the CRLF written after writePartHeaders forms
     * the blank line that separates headers from the body.
     */
    protected static void writeField(final MinimalField field, final Charset charset, final OutputStream out) throws IOException {
        out.write(field.getName().getBytes(charset));
        out.write(FIELD_SEP);
        out.write(field.getBody().getBytes(charset));
        out.write(CR_LF);
    }

    protected abstract void writePartHeaders(FormBodyPart part, OutputStream out) throws IOException;

    public abstract List<FormBodyPart> getBodyParts();

    private void doWriteTo(final OutputStream out, final boolean writeContent) throws IOException {
        // The boundary is encoded once and reused for every delimiter, including the closing one.
        byte[] boundaryBytes = boundary.getBytes(charset);
        for (FormBodyPart part : getBodyParts()) {
            out.write(TWO_DASHES);
            out.write(boundaryBytes);
            out.write(CR_LF);
            writePartHeaders(part, out);
            out.write(CR_LF);
            if (writeContent) {
                part.getBody().writeTo(out);
            }
            // This CRLF ends the body and comes before the next "--boundary" line.
            out.write(CR_LF);
        }
        out.write(TWO_DASHES);
        out.write(boundaryBytes);
        out.write(TWO_DASHES);
        out.write(CR_LF);
    }

    public void writeTo(final OutputStream out) throws IOException {
        doWriteTo(out, true);
    }

    /** The body length, or -1 when a part's length is unknown. */
    public long getTotalLength() {
        long contentLen = 0;
        for (FormBodyPart part : getBodyParts()) {
            long len = part.getBody().getContentLength();
            // One part with an unknown (negative) length makes the whole length unknown, and -1 is
            // returned before anything is written.
            if (len < 0) return -1;
            contentLen += len;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            doWriteTo(out, false);
            // The framing measured without bodies is added to the summed body lengths: 180 framing
            // bytes plus parts of 10 and 2000 bytes give 2190.
            return out.size() + contentLen;
        } catch (IOException e) {
            return -1;
        }
    }
}
