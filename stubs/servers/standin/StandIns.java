/*
 * Starts both server stand-ins of this folder on 127.0.0.1 and points the app's settings at
 * them, for the start command (StartApp) and the tests. Closing stops both.
 */
package standin;

import com.miritra.NewHitPunjabiSongs.Global;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandIns implements Closeable {
    public static final Path DATA = Paths.get("stubs", "servers", "data");
    public final ConfigServer config;
    public final YouTubeServer youTube;

    public StandIns() throws IOException {
        this(DATA.resolve("categories.tsv"), 0, 0);
    }

    /**
     * Serves the given catalogue in place of data/categories.tsv, on the given ports (0 takes
     * free ones).
     */
    public StandIns(Path catalogue, int configPort, int youTubePort) throws IOException {
        config = new ConfigServer(catalogue, DATA.resolve("images"), configPort);
        youTube = new YouTubeServer(DATA.resolve("videos.tsv"), DATA.resolve("thumbnail.png"), youTubePort);
        Global.ServiceUrl = config.serviceUrl();
        Global.ImageUrl = config.imageUrl();
        Global.PrivacyPolicyUrl = config.address() + "/privacy-policy.html";
        ServerUtillities.apiUrl = youTube.apiUrl();
        ServerUtillities.videoThumbUrl = youTube.thumbUrl();
        ServerUtillities.apiKey = "stand-in-shared-key";
    }

    @Override
    public void close() {
        config.close();
        youTube.close();
    }
}
