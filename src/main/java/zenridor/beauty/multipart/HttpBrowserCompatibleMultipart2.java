/*
 * Writes the headers of each multipart part the way browsers do: only its Content-Disposition
 * field, plus Content-Type when the body has a filename. The parts list is stored as passed in and
 * returned unchanged by getBodyParts.
 */
package zenridor.beauty.multipart;

import cz.msebera.android.httpclient.entity.mime.FormBodyPart;
import cz.msebera.android.httpclient.entity.mime.Header;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

class HttpBrowserCompatibleMultipart2 extends AbstractMultipartForm2 {
    private final List<FormBodyPart> parts;

    public HttpBrowserCompatibleMultipart2(
            final Charset charset,
            final String boundary,
            final List<FormBodyPart> parts) {
        super(charset, boundary);
        this.parts = parts;
    }

    @Override
    protected void writePartHeaders(
            final FormBodyPart part, final OutputStream out) throws IOException {

        Header header = part.getHeader();

        writeField(header.getField("Content-Disposition"), charset, out);

        // A part whose body has no filename gets no Content-Type line.
        if(part.getBody().getFilename() != null){
            writeField(header.getField("Content-Type"), charset, out);
        }
    }

    @Override
    public List<FormBodyPart> getBodyParts() {
        return parts;
    }

}
