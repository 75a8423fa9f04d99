package mv.mvmaster.mvbit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the content server stand-in (stubs/server/ContentServer.java) once per test JVM on a free
 * port and points the native library's setting "mvbit.server" at it.
 */
public class TestServer {
    private static String base;

    public static synchronized String start() throws Exception {
        if (base == null) {
            String java = System.getProperty("java.home") + "/bin/java";
            Process process = new ProcessBuilder(java, "stubs/server/ContentServer.java", "0", "stubs/server/data")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            base = line.substring(line.indexOf("http://"), line.indexOf("/ serving") + 1);
            System.setProperty("mvbit.server", base);
        }
        return base;
    }
}
