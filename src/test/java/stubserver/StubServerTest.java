package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The app's host names reach the stand-in through the JVM settings (hosts file, trust store), and it keeps what is posted. */
public class StubServerTest {

    @BeforeClass
    public static void start() {
        StubServer.ensureRunning();
        StubServer.ensureRunning();
    }

    @Test
    public void postedStoryIsReadBackOverHttps() throws Exception {
        String title = "story " + System.nanoTime();
        JsonObject posted = post("https://m-tipping.storefront.example/kr/ko/post/api/story/insStory",
                "{\"contentTitle\":\"" + title + "\",\"contentText\":\"text\"}");
        assertEquals(200, posted.get("resultCode").getAsInt());

        JsonObject read = post("https://m-tipping.storefront.example/kr/ko/post/api/story/selectContent",
                "{\"contentId\":\"" + posted.get("contentId").getAsString() + "\"}");
        assertEquals(title, read.get("contentTitle").getAsString());
    }

    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
