// Stand-in for the LayaAir engine's settings reader (the engine is not served): reads the
// key=value lines of config.ini.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class config {
    private static config instance;
    private final Properties properties = new Properties();
    /** True when the ini sets CheckNetwork=1. */
    public boolean m_bCheckNetwork = false;

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public void init(InputStream in) {
        properties.clear();
        try {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("config.ini can't be read", e);
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "0"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
