// Stand-in for the app's content server (BuildConfig.SERVER_ENDPOINT): serves stubs/server-data on loopback.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the files of the data folder by path (query strings ignored), with two answers built at
 * request time: the frame categories list, made from the folders under PhotoFrames (name and
 * folder = the folder's name, totalImage = its count of frameN.png), and remote-config.json, which
 * a test may replace with setRemoteConfig. Unknown paths get 404.
 * Run: java -cp target/classes contentserver.ContentServer [dataFolder]
 */
public class ContentServer {
    public static final int PORT = 18080;
    public static final String FRAMES = "App/PhotoEditor/PhotoFrames/";
    public static final String FRAMES_LIST = FRAMES + "ColorSplashEffects_BPE_NATIVE_PhotoFrames.php";
    public static final String REMOTE_CONFIG = "remote-config.json";
    /** A system property, so a copy of this class in another class loader of the JVM sees it too. */
    private static final String REMOTE_CONFIG_PROPERTY = "contentserver.remoteConfig";

    private static HttpServer server;
    private static File dataFolder = new File("stubs/server-data");

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            dataFolder = new File(args[0]);
        }
        start();
        if (server == null) {
            System.err.println("Port " + PORT + " is already in use");
            System.exit(1);
        }
        System.out.println("Content server on http://127.0.0.1:" + PORT + "/ serving " + dataFolder.getAbsolutePath());
    }

    /**
     * Starts the server once; a second call while it runs does nothing, and so does a call while
     * another copy (another class loader or process) holds the port.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** For tests: the remote-config JSON to answer instead of the data file's; null goes back to the file. */
    public static void setRemoteConfig(String json) {
        if (json == null) {
            System.clearProperty(REMOTE_CONFIG_PROPERTY);
        } else {
            System.setProperty(REMOTE_CONFIG_PROPERTY, json);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File file = new File(dataFolder, path);
        String remoteConfig = System.getProperty(REMOTE_CONFIG_PROPERTY);
        byte[] body = null;
        if (path.equals(FRAMES_LIST)) {
            body = framesList().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals(REMOTE_CONFIG) && remoteConfig != null) {
            body = remoteConfig.getBytes(StandardCharsets.UTF_8);
        } else if (!path.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String framesList() {
        File[] folders = new File(dataFolder, FRAMES).listFiles(File::isDirectory);
        if (folders == null) {
            folders = new File[0];
        }
        Arrays.sort(folders);
        StringBuilder json = new StringBuilder("{\"data\":{\"listPhotoFrames\":[");
        for (int i = 0; i < folders.length; i++) {
            String[] frames = folders[i].list((dir, name) -> name.matches("frame\\d+\\.png"));
            json.append(i > 0 ? "," : "").append(String.format("{\"name\":\"%1$s\",\"folder\":\"%1$s\",\"totalImage\":%2$d}",
                    folders[i].getName(), frames == null ? 0 : frames.length));
        }
        return json.append("]}}").toString();
    }
}
